/*
 * Activity that shows three SCBdzyFragment pages in a ViewPager linked to a TabLayout, titled from
 * the "title" intent extra. Each fragment gets its tab position as both index and path, and the
 * adapter reads fragments and titles by that same position.
 */
package com.example.lsproject.activity.zxzy.zysc;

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

public class ZYSCListActivity extends BaseActivity {
    ViewPager mViewpager;
    TabLayout mTabLayout;

    private String id = "";
    /**
     * The order must match the order in which the fragments are added to `list`, because
     * getPageTitle and getItem share the position.
     */
    private String[] mTitles = {"藏文资源", "优课资源", "教学资源"};
    /**
     * Handed to ViewPagerAdapter as its backing list, so the adapter reads this same list.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwdzs);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        Bundle b = getIntent().getExtras();
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Each fragment gets its tab position, "0", "1" or "2", for both index and path.
        SCBdzyFragment fragment_tw = findOrCreateFragment(0, new SCBdzyFragment());
        fragment_tw.initData("0", "0");
        SCBdzyFragment fragment_yk = findOrCreateFragment(1, new SCBdzyFragment());
        fragment_yk.initData("1", "1");
        SCBdzyFragment fragment_jx = findOrCreateFragment(2, new SCBdzyFragment());
        fragment_jx.initData("2", "2");
        list.add(fragment_tw);
        list.add(fragment_yk);
        list.add(fragment_jx);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(adapter);
        // Builds one tab per page, using the text from getPageTitle.
        mTabLayout.setupWithViewPager(mViewpager);
        // A limit of 3 is at least the two neighbours that three pages need, so no page is torn
        // down while swiping between tabs.
        mViewpager.setOffscreenPageLimit(3);
        initData();

    }

    private void initData() {

    }

    /**
     * Returns fragments built beforehand rather than creating them in getItem.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {


        private List<Fragment> fragmentList;
        private String[] tabTitles;


        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragmentList = list;

        }

        /**
         * 返回指定位置的Fragment。
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * 返回页面的个数。
         */
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * 返回指定位置的标题。
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by position; the three titles match the three fragments in the list.
            return tabTitles[position];
        }


    }
}
