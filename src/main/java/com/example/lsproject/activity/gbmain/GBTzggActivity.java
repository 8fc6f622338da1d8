/*
 * Shows two GBTzggFragment pages under a fixed two-tab bar, with the screen title taken from the
 * launching intent's "title" extra. Each page gets initData before it is added to the pager list:
 * "0" and type 0 for the first page, "1" and type 1 for the second. The type decides which list
 * request each page sends. ViewPagerAdapter serves the fragments and titles by position.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GBTzggActivity extends BaseActivity {
    ViewPager mViewpager;
    TabLayout mTabLayout;
    //标题数组内容
    private String[] mTitles = {"系统消息", "个人消息"};
    private ViewPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgbwdzs);

        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This second call overrides the first one, so the tabs are laid out as fixed.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));

        GBTzggFragment fragment1 = findOrCreateFragment(0, new GBTzggFragment());
        fragment1.initData("0", 0);
        GBTzggFragment fragment = findOrCreateFragment(1, new GBTzggFragment());
        fragment.initData("1", 1);

        list.add(fragment1);
        list.add(fragment);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), GBTzggActivity.this, list, mTitles);
        mViewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the tab texts shown come from
        // mTitles through the adapter.
        mTabLayout.setupWithViewPager(mViewpager);
        mViewpager.setOffscreenPageLimit(0);

        initData();
    }

    private void initData() {
    }

    //自定义ViewPagerAdapter
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * tabTitles needs at least as many entries as fragmentList, otherwise getPageTitle goes
         * out of bounds.
         */
        private String[] tabTitles;
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }
    }


}
