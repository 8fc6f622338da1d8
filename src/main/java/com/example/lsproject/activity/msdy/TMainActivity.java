/*
 * Shows two TMainFragment pages, titled 已回复 and 未回复, in a ViewPager under a SegmentTabLayout. Each
 * fragment comes from findOrCreateFragment and is set up with initData: the first with "0" and 0,
 * the second with "1" and 1. initData then ties the two widgets together, so selecting a tab moves
 * the pager and swiping the pager selects the matching tab.
 */
package com.example.lsproject.activity.msdy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TMainActivity extends BaseActivity {
    ViewPager mViewpager;
    private SegmentTabLayout mTabLayout;
    /**
     * Tab titles by position. ViewPagerAdapter.getPageTitle reads them, so the array needs an
     * entry for each fragment in list.
     */
    private String[] mTitles = {"已回复", "未回复"};
    private List<Fragment> list = new ArrayList<>();
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdytmain);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        mViewpager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setTabData(mTitles);
        TMainFragment fragment1 = findOrCreateFragment(0, new TMainFragment());
        fragment1.initData("0", 0);
        TMainFragment fragment2 = findOrCreateFragment(1, new TMainFragment());
        fragment2.initData("1", 1);
        list.add(fragment1);
        list.add(fragment2);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(adapter);
        // ViewPager treats any limit below 1 as 1, so the neighbouring page is still kept loaded.
        mViewpager.setOffscreenPageLimit(0);
        initData();
    }

    private void initData() {
        mTabLayout.setTabData(mTitles);
        // Tapping a tab switches the pager page, and reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab, so both widgets show the same position.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves fragments and titles by position from the lists given at construction, and its page
     * count is the number of fragments.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] tabTitles;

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
