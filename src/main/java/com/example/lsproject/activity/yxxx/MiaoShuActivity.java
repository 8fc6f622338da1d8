/*
 * Detail screen that shows a title and a description handed over through its launching Intent.
 * onCreate binds the views, sets a fixed header title, then fills the detail title from the "ASD"
 * extra and the body from the "details" extra. Each extra is used only when it passes
 * StringUtils.isHasZhi; otherwise that view is left unchanged. The back row closes the screen,
 * while the header title reaches the click handler but does nothing.
 */
package com.example.lsproject.activity.yxxx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lsproject.R;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.StringUtils;

public class MiaoShuActivity extends Activity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.tv_ms_details_title)
    TextView tvMsDetailsTitle;
    @BindView(R.id.tv_ms_details)
    TextView tvMsDetails;
    /**
     * These hold the last accepted extras and stay empty when the matching extra is rejected.
     */
    private String name = "";
    private String des = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaoshu);
        // This must run after setContentView so the views exist, and before tvTitle is touched.
        ButterKnife.bind(this);
        tvTitle.setText("研修学习");
        JLog.i("ASASCA", getIntent().getStringExtra("ASD") + "++++");
        if (StringUtils.isHasZhi(getIntent().getStringExtra("ASD"))) {
            name = getIntent().getStringExtra("ASD");
            tvMsDetailsTitle.setText(name);
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("details"))) {
            des = getIntent().getStringExtra("details");
            tvMsDetails.setText(des);
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_title:
                break;
        }
    }
}
