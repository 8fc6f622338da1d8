/*
 * Shows a screen with two tappable rows, titled by the "title" extra of the Intent that launched
 * it. Tapping a row opens GBWdzsActivity or GBWdwcpxzsActivity and passes that screen a fixed
 * title string. initView has to run after setContentView so that findViewById can find both rows.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;

public class GBWdzsflActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_zhengshu1;
    private LinearLayout ll_zhengshu2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdzsfl);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(  getIntent().getStringExtra("title"));
        ll_zhengshu1 = (LinearLayout) findViewById(R.id.ll_zhengshu1);
        ll_zhengshu2 = (LinearLayout) findViewById(R.id.ll_zhengshu2);

        ll_zhengshu1.setOnClickListener(this);
        ll_zhengshu2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // intent stays null for any view id other than the two rows, and then the null check below
        // skips startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_zhengshu1:
                intent = new Intent(this, GBWdzsActivity.class);
                intent.putExtra("title", "网络课程培训证书");
                break;
            case R.id.ll_zhengshu2:
                intent = new Intent(this, GBWdwcpxzsActivity.class);
                intent.putExtra("title", "教师外出培训证书");
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
