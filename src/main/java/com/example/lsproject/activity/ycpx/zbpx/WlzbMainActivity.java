/*
 * Shows two live-stream list fragments in a ViewPager under a TabLayout, with the screen title
 * taken from the "title" Intent extra. initView builds the tabs, sets up each fragment through
 * initData, fills the fragment list and passes it with mTitles to ViewPagerAdapter. The adapter
 * serves fragments and tab labels by position, so the fragment list and mTitles must stay in step.
 */
package com.example.lsproject.activity.ycpx.zbpx;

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

public class WlzbMainActivity extends BaseActivity {
    ViewPager mViewpager;
    TabLayout mTabLayout;
    /**
     * 标签列表
     */
    private String mTitles[] = new String[]{"网络直播", "教研直播"};
    /**
     * viewpager的适配器
     */
    private ViewPagerAdapter adapter;
    /**
     * 装fragment的列表
     */
    private List<android.support.v4.app.Fragment> list = new ArrayList<>();

    //主界面------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgbwdzs);
        initView();
    }


    //动态初始化view
    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));

        mViewpager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.sliding_tabs);
        //设置导航栏的tab模式，如果 tab 标签过多需要滚动，就可以调用 setTabMode(TabLayout.MODE_SCROLLABLE);
        //模式一共有两种 MODE_SCROLLABLE MODE_FIXED  默认是 MODE_FIXED
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The second setTabMode call replaces the first, so the tabs are laid out in fixed mode.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //为TabLayout添加tab
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));

        //初始化fragment
        WlzblistFragmentActivity fragmentview1 = new WlzblistFragmentActivity();
        // For WlzblistFragmentActivity, initData only stores index and type in fields, so it can
        // be called before the fragment is attached.
        fragmentview1.initData("0",0);
        WlzblistFragmentTActivity fragmentview2 = new WlzblistFragmentTActivity();
        fragmentview2.initData("1",1);
        list.add(fragmentview1);
        list.add(fragmentview2);

        //ViewPager的适配器
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tab row from the adapter and takes each label from
        // getPageTitle, so the labels shown come from mTitles through the adapter, and tapping a
        // tab switches pages.
        mTabLayout.setupWithViewPager(mViewpager);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        mViewpager.setOffscreenPageLimit(0);

        initData();
    }

    private void initData() {

    }




    //ViewPager适配器---------------------------------------------------------------------------------------------
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        private List<Fragment> fragmentList;

        /**
         * Stores references to the caller's list and array, not copies.
         */
        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] titles) {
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

        //此方法用来显示tab上的名字
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position as fragmentList, so titles needs at least getCount() entries
            // or this throws ArrayIndexOutOfBoundsException; here both hold 2.
            return tabTitles[position];
        }
    }
}
