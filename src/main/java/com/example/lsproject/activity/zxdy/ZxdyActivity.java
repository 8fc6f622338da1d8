/*
 * Builds a pager with two tabs, each a TMainFragment page. Each fragment gets its index through
 * initData before it is added to the list. The list goes to MySchedulePageAdapter along with the
 * tab titles in the same order, and TabLayout then takes its tabs from the pager.
 */
package com.example.lsproject.activity.zxdy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.msdy.TMainFragment;
import com.example.lsproject.adapter.MySchedulePageAdapter;
import com.example.lsproject.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 在线答疑：已回复、未回复两个标签页，各为一页老师收到的问题
 */
public class ZxdyActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxdy);
        ButterKnife.bind(this);
        tvTitle.setText("在线答疑");
        //0 已回复，1 未回复
        List<Fragment> fragments = new ArrayList<>();
        // Index i is passed both as a string and as an int. Per the comment above, page 0 is the
        // replied list and page 1 the unreplied one, matching the title order "已回复", "未回复".
        for (int i = 0; i < 2; i++) {
            TMainFragment fragment = new TMainFragment();
            fragment.initData("" + i, i);
            fragments.add(fragment);
        }
        viewpager.setAdapter(new MySchedulePageAdapter(getSupportFragmentManager(), fragments, Arrays.asList("已回复", "未回复")));
        // The tabs and their labels come from the adapter set on the pager just above.
        slidingTabs.setupWithViewPager(viewpager);
    }

    /**
     * Only ll_back has a case, so tapping the title does nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
