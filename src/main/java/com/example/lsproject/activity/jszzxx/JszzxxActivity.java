/*
 * Runs a three-page screen: a ViewPager of three fragments kept in step with a CommonTabLayout
 * built from parallel title and icon arrays. onCreate sets the layout, and initView builds the tab
 * entities and the fragment list and attaches the adapter. initData then wires both directions:
 * picking a tab moves the pager, and selecting a page moves the tab and re-registers the title-bar
 * right button. On the first page that button opens JszzxxpysjnewListActivity with type "1", on
 * the second with type "0", and on the third page setTitleNUll is called instead.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TabBean;
import com.example.lsproject.fragment.Jszzxx1Fragment;
import com.example.lsproject.fragment.Jszzxx1NewFragment;
import com.example.lsproject.fragment.Jszzxx3Fragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：教师自主学习
 */
public class JszzxxActivity extends BaseActivity {
    //<editor-fold desc="属性组件 Property">

    ViewPager mViewpager;
    CommonTabLayout mTabLayout;
    //选项集
    private String[] mTitles = {"作业", "考试", "我的"};

    //列表集合
    private List<Fragment> list = new ArrayList<>();

    //自定义选项实体集合
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    // 点击未被选中
    private int[] mIconUnselectIds = {
            R.drawable.icon_index_testjs, R.drawable.icon_index_reportjs,
            R.drawable.icon_index_myjs};

    //被选中后效果图
    private int[] mIconSelectIds = {
            R.drawable.icon_index_test_js, R.drawable.icon_index_report_js,
            R.drawable.icon_index_my_js};


    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jszzxx);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));

        // onPageSelected is not fired for the page shown at start, so the button for page 0 (type
        // "1") has to be set up here.
        ChangesetRightBtn(true,"1");

        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout_jszzxx);

        // All three arrays are read at the same index i, so they must keep the same length and
        // order; a shorter icon array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        //加入列表
        list.add(Jszzxx1Fragment.newInstance());
        // The order of these adds is the page order, and it must match mTitles: page i shows
        // list.get(i) under tab i.
        list.add(Jszzxx1NewFragment.newInstance());
        list.add(Jszzxx3Fragment.newInstance());

        //视图适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), JszzxxActivity.this, list, mTitles);
        // The adapter holds this same list and the mTitles array, not copies.
        mViewpager.setAdapter(adapter);
        //缓存数量（关联多少个未关联的fragment）
        mViewpager.setOffscreenPageLimit(3);

        // This must run after the loop and setAdapter above, because setTabData reads mTabEntities
        // and the tab listener calls setCurrentItem on the adapted pager.
        initData();

    }

    private void initData() {
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换页面
                mViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //设置监听器
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动过程中
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //切换页面后
            @Override
            public void onPageSelected(int position) {
                //切换tab
                mTabLayout.setCurrentTab(position);

                // Position 0 is 作业 (type "1"), 1 is 考试 (type "0"), and 2 is 我的. Example: swiping
                // to page 1 registers a new listener, so the next right-button click starts the
                // list with type "0".
                if (position == 2){
                    setTitleNUll();
                } else if (position == 0) {
                    //作业
                    ChangesetRightBtn(true,"1");
                    setTitleXS();

                } else {
                    //考试
                    ChangesetRightBtn(true,"0");
                    setTitleXS();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Each call replaces the right button's click listener with one that captures the given type;
     * valuse is passed through unchanged.
     */
    public void ChangesetRightBtn (Boolean valuse,String type){
        setRightBtn(valuse, "批卷阅卷", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(JszzxxActivity.this,JszzxxpysjnewListActivity.class);
                i.putExtra("title","批卷阅卷");
                i.putExtra("type",type);
                startActivity(i);
            }
        });
    }


    //视图适配器
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;

        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] titles) {
            super(fm);
            this.tabTitles = titles;
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // The position maps straight into the list given to the constructor, so it must be
            // below its size (3 here).
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Builds a title with a prefix, e.g. position 1 gives "布置考试".
            return "布置" + tabTitles[position];
        }
    }


}
