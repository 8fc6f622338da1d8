/*
 * Shows one fragment, Xszzxx2Fragment, in a ViewPager titled from the intent's "title" extra, with
 * the tab strip hidden. The flow matches a tabbed screen. initView finds the views, creates one
 * TabBean for each entry in mTitles, adds the fragment, and attaches an adapter that reads from
 * the activity's fragment list. initData then wires the links: a tab selection sets the pager
 * item, and a page selection sets the current tab and chooses setTitleNUll or setTitleXS.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TabBean;
import com.example.lsproject.fragment.Xszzxx2Fragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class XszzxxZZXXActivity extends BaseActivity {

    ViewPager mViewpager;
    CommonTabLayout mTabLayout;

    /**
     * mTitles, mIconUnselectIds and mIconSelectIds are read at the same index i in initView, so
     * they must stay the same length.
     */
    private String[] mTitles = {"自主学习"};

    private List<android.support.v4.app.Fragment> list = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int[] mIconUnselectIds = {
            R.drawable.icon_index_report,};
    private int[] mIconSelectIds = {
            R.drawable.icon_index_report_,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xszzxx);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        // The strip is hidden, yet it still receives tab data and a select listener in initData.
        mTabLayout.setVisibility(View.GONE);
        for (int i = 0; i < mTitles.length; i++) {
            // The constructor order is title, selected icon, unselected icon, matching the array
            // names.
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // This is the only fragment, so the adapter's getCount returns 1.
        list.add(Xszzxx2Fragment.newInstance());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                this, list, mTitles);
        mViewpager.setAdapter(adapter);
        // Sets how many neighbouring pages the pager keeps alive beyond the visible one.
        mViewpager.setOffscreenPageLimit(1);
        initData();
    }

    private void initData() {
        // setTabData depends on mTabEntities, which initView filled before calling this method.
        mTabLayout.setTabData(mTabEntities);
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
                mTabLayout.setCurrentTab(position);
                // Position 2 takes the setTitleNUll branch; any other position takes setTitleXS.
                if (position==2){
                    setTitleNUll();
                }else {
                    setTitleXS();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves pages by index from the fragment list and titles array it is constructed with,
     * without copying them.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<android.support.v4.app.Fragment> fragmentList;
        private String[] tabTitles;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<android.support.v4.app.Fragment> fragmentList, String[] titles) {
            super(fm);
            this.tabTitles = titles;
            this.fragmentList = fragmentList;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles array must be at least as long as the fragment list.
            return tabTitles[position];
        }
    }
}
