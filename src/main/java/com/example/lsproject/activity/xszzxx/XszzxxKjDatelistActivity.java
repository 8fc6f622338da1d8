/*
 * Shows one courseware document from the extras set by XszzxxKjActivity and opens it from the
 * download button. initView fills the title, author, date, real address and description views.
 * onClick reads fileType and url from the same Intent, then starts the video player or a web page
 * depending on the type.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.base.BaseActivity;

public class XszzxxKjDatelistActivity extends BaseActivity implements View.OnClickListener {

	// activity_courseware_deatil 页面布局
	TextView mTvWorkTitle; //作品标题
	TextView mTvWorkUser; //作者
	TextView mTvWorkDate; //日期
	TextView mTvWorkRealurl; //真实地址

	TextView mDesp; //描述
	Button mBtnDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseware_deatil);
		setLeftBtn(true);
		setTextTitle(getIntent().getStringExtra("title"));
		initView();
	}

	private void initView() {
		mBtnDownload = findViewById(R.id.btn_download);
		mBtnDownload.setOnClickListener(this);

		mTvWorkTitle = findViewById(R.id.tv_work_title);
		mTvWorkUser = findViewById(R.id.tv_work_user);
		mTvWorkDate = findViewById(R.id.tv_work_date);
		mTvWorkRealurl = findViewById(R.id.tv_work_realurl);
		mDesp = findViewById(R.id.desp);

		Intent intent = getIntent();
		String titletv2 = intent.getStringExtra("titletv");
		String desp = intent.getStringExtra("desp");
		String createName = intent.getStringExtra("createName");
		String realUrl = intent.getStringExtra("realUrl");
		String date = intent.getStringExtra("date");

		// The description view is set only when desp has text, so an empty or missing value keeps
		// whatever the layout shows.
		if(!TextUtils.isEmpty(desp))
		{
			mDesp.setText(desp);
		}


		mTvWorkTitle.setText(titletv2);
		// If the createName extra is missing, Java string concatenation shows the word null after
		// the prefix.
		mTvWorkUser.setText("作者:"+createName);
		mTvWorkDate.setText(date);
		mTvWorkRealurl.setText(realUrl);

	}

	/*button点击事件处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_download:
				// fileType and url are read at click time from the Intent this activity was
				// started with, not stored in fields.
				String fileType = getIntent().getStringExtra("fileType");
				String url1 = getIntent().getStringExtra("url");

				//7 为视频，直接播放；其它用网页打开
				if ("7".equals(fileType)) {
					Intent intent = new Intent(this, BdzyVideoActivity.class);
					intent.putExtra("title", "视频资源");
					intent.putExtra("path", url1);
					startActivity(intent);
				}else {

					// Any fileType other than 7, including a missing one, opens the url in
					// PublicWebActivity.
					Intent intent = new Intent(this, PublicWebActivity.class);
					intent.putExtra("title", "文档资源");
					intent.putExtra("key", "0");
					intent.putExtra("url", url1);
					startActivity(intent);
				}
				break;
		}
	}

}
