/*
 * Shows the details of one training plan that the caller passes in. After binding the views it
 * sets a fixed header title and copies the "title", "year" and "content" string extras of the
 * launching Intent into three text views. The back control closes the screen.
 */
package com.example.lsproject.activity.ycpx.pxjh;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lsproject.R;
import com.example.lsproject.tools.StringUtils;

public class PeiXunjhDetailsActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_px_details_title)
    TextView tvPxDetailsTitle;
    @BindView(R.id.tv_px_time)
    TextView tvPxTime;
    @BindView(R.id.tv_px_details)
    TextView tvPxDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxjh_details);
        // Binding has to come after setContentView. The bound fields stay null until it runs, and
        // getData writes to them.
        ButterKnife.bind(this);
        tvTitle.setText("培训计划");
        getData();
    }

    private void getData() {
        // Each extra is written only when StringUtils.isHasZhi returns true for it. Otherwise the
        // view keeps the text the layout gives it.
        if(StringUtils.isHasZhi(getIntent().getStringExtra("title"))){
            tvPxDetailsTitle.setText(getIntent().getStringExtra("title"));
        }

        if(StringUtils.isHasZhi(getIntent().getStringExtra("year"))){
            tvPxTime.setText(getIntent().getStringExtra("year"));
        }

        if(StringUtils.isHasZhi(getIntent().getStringExtra("content"))){
            tvPxDetails.setText(getIntent().getStringExtra("content"));
        }



    }

    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The header title uses the same handler as the back control, but clicking it does
            // nothing.
            case R.id.tv_title:
                break;
        }
    }
}
