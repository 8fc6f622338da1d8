/*
 * Hosts three fragments in a ViewPager under a CommonTabLayout with three tabs. The titles,
 * selected icons, unselected icons and fragments are matched by index, so they must keep the same
 * length and order. Tapping a tab moves the pager and swiping the pager moves the tab, which keeps
 * the two in step. Selecting the third page calls setTitleNUll, and selecting any other page calls
 * setTitleXS.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TabBean;
import com.example.lsproject.fragment.Xszzxx1Fragment;
import com.example.lsproject.fragment.Xszzxx2Fragment;
import com.example.lsproject.fragment.Xszzxx3Fragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：学生自主学习界面
 */
public class XszzxxActivity extends BaseActivity {

    ViewPager mViewpager;
    CommonTabLayout mTabLayout;
    /**
     * Index i of this array, mIconSelectIds and mIconUnselectIds together make tab i. initView
     * loops over the titles' length, so a shorter icon array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"学业报告", "自主学习", "个人中心"};
    /**
     * Fragments in tab order. They are added once in initView and the same list is handed to the
     * adapter.
     */
    private List<Fragment> list = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.drawable.icon_index_test, R.drawable.icon_index_report,
            R.drawable.icon_index_my};
    private int[] mIconSelectIds = {
            R.drawable.icon_index_test_, R.drawable.icon_index_report_,
            R.drawable.icon_index_my_};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xszzxx);
        initView();
    }

    private void initView(){
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));

        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        list.add(Xszzxx1Fragment.newInstance());
        list.add(Xszzxx2Fragment.newInstance());
        list.add(Xszzxx3Fragment.newInstance());
        ViewPagerAdapter mViewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(mViewpagerAdapter);
        // A limit of 3 with only three pages keeps every fragment alive once created, instead of
        // letting the pager drop pages that are off screen.
        mViewpager.setOffscreenPageLimit(3);
        // Runs after the adapter is set, so the tab data and both listeners attach to a pager that
        // already has its pages.
        initData();
    }

    private void initData(){
        mTabLayout.setTabData(mTabEntities);
        //tableLayout点击
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position maps straight to page index, because both follow the order of
                // mTitles and list.
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //ViewPage滑动
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes instead of tapping.
                mTabLayout.setCurrentTab(position);
                // Index 2 is the third fragment. The title only changes on a selection, not when
                // the first page is shown.
                if(position==2){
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
     * 功能：ViewPage适配器
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages are read by index from the shared fragment list. getPageTitle expects tabTitles to
         * have at least as many entries as fragmentList.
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
