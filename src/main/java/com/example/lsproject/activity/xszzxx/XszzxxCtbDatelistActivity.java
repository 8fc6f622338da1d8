/*
 * Shows one wrong question from the extras that XszzxxCtbActivity puts in its Intent. des is shown
 * as plain text, answer and answerQes are rendered from HTML into text rows, and titletv and
 * answerKeys are loaded as HTML into two WebViews. The correct-answer row is hidden when answerQes
 * is empty.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.WebTools;

public class XszzxxCtbDatelistActivity  extends BaseActivity implements View.OnClickListener {

	// activity_ctb_deatil 页面布局
	TextView tv_work_title; //标题
	TextView tv_my_answer; //我的答案
	TextView tv_right_answer; //正确答案


	WebView wv_title1;
	WebView wv_title2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ctb_deatil);
		setTitleXS();
		setLeftBtn(true);
		setTextTitle(getIntent().getStringExtra("title"));
		initView();
	}

	private void initView() {
		tv_work_title = findViewById(R.id.tv_work_title);
		tv_my_answer = findViewById(R.id.tv_my_answer);
		tv_right_answer = findViewById(R.id.tv_right_answer);
		wv_title1 = findViewById(R.id.wv_title1);
		wv_title2 = findViewById(R.id.wv_title2);

		Intent intent = getIntent();
		String titletv2 = intent.getStringExtra("titletv");
		String des2 = intent.getStringExtra("des");
		String answer2 = intent.getStringExtra("answer");
		String answerQes2 = intent.getStringExtra("answerQes");
		String answerKeys2 = intent.getStringExtra("answerKeys");

		tv_work_title.setText(des2);
		// Html.fromHtml turns the markup into styled text, but joining it with a String keeps only
		// its plain characters.
		tv_my_answer.setText("我的答案:     "+Html.fromHtml(answer2));

		if (TextUtils.isEmpty(answerQes2))
		{
			tv_right_answer.setVisibility(View.GONE);
		}else{
			tv_right_answer.setText("正确答案:      "+Html.fromHtml(answerQes2));
		}



		// 通过标签展示内容
		wv_title1.loadDataWithBaseURL(null, WebTools.getNewContent(titletv2),
				"text/html", "UTF-8", null);
		wv_title2.loadDataWithBaseURL(null, WebTools.getNewContent(answerKeys2),
				"text/html", "UTF-8", null);
	}


	/*button点击事件处理 */
	@Override
	public void onClick(View v) {
	}
}
