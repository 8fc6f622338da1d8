/*
 * Hosts two pages of the user's own questions, answered and unanswered, in a ViewPager under a
 * two-segment tab bar. Each page is an SWTCDWTFragment configured through initData before the
 * adapter hands it to the pager. The tab bar and the pager are kept in step by one listener on
 * each side.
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

public class SWTCDWTActivity extends BaseActivity {


    ViewPager mViewpager;
    /**
     * Tab labels, read by position. Their order must match the fragment order in list.
     */
    private String[] mTitles = {"已回复", "未回复"};
    private SegmentTabLayout mTabLayout;
    private ViewPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_msdytmain);
        initView();
    }



    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        mViewpager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tabs);

        mTabLayout.setTabData(mTitles);

        // initData is called before the adapter attaches each fragment, because the fragment reads
        // its type when its view is built. Type 0 loads answered questions and type 1 loads
        // unanswered ones.
        SWTCDWTFragment mFragment1 = findOrCreateFragment(0, new SWTCDWTFragment());
        mFragment1.initData("0", 0);

        SWTCDWTFragment mFragment2 = findOrCreateFragment(1, new SWTCDWTFragment());
        mFragment2.initData("1", 1);


        list.add(mFragment1);
        list.add(mFragment2);


        // The adapter keeps the same list and titles, so getCount is 2 and position 1 maps to the
        // unanswered page and its title.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(adapter);
        mViewpager.setOffscreenPageLimit(0);
        initData();
    }

    private void initData() {
        mTabLayout.setTabData(mTitles);
        // Tab taps move the pager, and the page listener below moves the tab on swipes, so both
        // stay on the same index.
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Serves pages straight from the given fragment list. getPageTitle indexes tabTitles directly,
     * so the titles need at least as many entries as there are fragments.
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
