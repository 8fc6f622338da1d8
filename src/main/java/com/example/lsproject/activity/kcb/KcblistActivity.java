/*
 * Shows a weekly timetable screen with one tab per weekday and two drop-down pickers, one for the
 * semester and one for the teaching week. On creation it inflates a shared popup grid, builds the
 * seven tabs and fires two token-authenticated POST requests. The semester reply picks the first
 * semester and builds the day fragments, and the week reply fills the week list. Picking an entry
 * in either popup updates the shared jsId or wekNums field and broadcasts a refresh intent
 * carrying both. A reply with code 99 ends the session and returns to login.
 */
package com.example.lsproject.activity.kcb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.MySchedulePageAdapter;
import com.example.lsproject.adapter.SelectkcbAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FindWeekBean;
import com.example.lsproject.bean.SemesterBean;
import com.example.lsproject.fragment.MyScheduleFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Acts as its own click listener for both picker rows, which are told apart by view id in onClick.
 */
public class KcblistActivity extends BaseActivity implements View.OnClickListener {

    private SemesterBean bean;
    private LinearLayout ll_select1, ll_select3;
    private SelectkcbAdapter selectAdapter, weekselectAdapter;// 上课班级学年的适配器
    /**
     * Semester options from the getSemester reply; replaced wholesale on success and used by the
     * first picker, so popup row positions match list indices.
     */
    private List<SemesterBean.DataBean> list = new ArrayList<>();
    protected PopupWindow popupWindow;
    protected GridView gridView;
    protected View cView;
    protected View mView, view_line;
    /**
     * Id of the selected semester; empty until the semester reply arrives, then set to the first
     * entry's id and later changed by the first picker.
     */
    private String jsId = "";
    private TextView tv_select1, tv_select3;
    private MySchedulePageAdapter mAdapter;
    private FindWeekBean findWeekBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcb);
        setLeftBtn(true);
        setTextTitle("课程表");
        // initThisView must run before any click can open a popup, since onClick and
        // showPopuptWindowk use the gridView and cView it inflates.
        initThisView();
        initView();
    }

    private void initView() {
        ll_select1 = (LinearLayout) findViewById(R.id.ll_select1);
        tv_select1 = (TextView) findViewById(R.id.tv_select1);
        ll_select1.setOnClickListener(this);

        ll_select3 = (LinearLayout) findViewById(R.id.ll_select3);
        tv_select3 = (TextView) findViewById(R.id.tv_select3);
        ll_select3.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Titles run Monday through Sunday, so page index 0 is Monday and index 6 is Sunday;
        // setWeek and initData rely on this order.
        mTitleList.add("周一");
        mTitleList.add("周二");
        mTitleList.add("周三");
        mTitleList.add("周四");
        mTitleList.add("周五");
        mTitleList.add("周六");
        mTitleList.add("周日");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTitleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));
        }
        // The two requests run in parallel and their replies can arrive in either order; initData
        // reads wekNums when the semester reply lands, which is "1" either way because the field
        // default and the first built week id are both "1".
        net_getData();
        week_getData();

    }

    /**
     * Builds one MyScheduleFragment per title, passing the 1-based day number (Monday "1" through
     * Sunday "7") with the current semester and week ids.
     */
    private void initData() {
        for (int i = 0; i < mTitleList.size(); i++) {
            MyScheduleFragment myCalandarFragment = new MyScheduleFragment();
            myCalandarFragment.initData((i + 1) + "", jsId, wekNums);
            mViewList.add(myCalandarFragment);
        }
        // The adapter is created only once; a later call would add fragments to mViewList but keep
        // the existing adapter.
        if (null == mAdapter) {
            mAdapter = new MySchedulePageAdapter(getSupportFragmentManager(), mViewList, mTitleList);
            mViewPager.setAdapter(mAdapter);
            // A limit equal to the page count keeps all seven day fragments attached instead of
            // destroying those swiped off screen.
            mViewPager.setOffscreenPageLimit(mTitleList.size());
            // setupWithViewPager rebuilds the tabs from the adapter's titles, replacing the tabs
            // added in initView.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(mAdapter);
        }
        // Called with the stored week, which nothing in this class changes from 0.
        setWeek(week);
    }


    ViewPager mViewPager;
    TabLayout mTabLayout;

    private Button mBtnQa;
    EditText mEtText;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<Fragment> mViewList = new ArrayList<>();//页卡视图集合
    private int week = 0;

    /**
     * Maps a day number to a tab: 1 selects index 6 (周日), and 2 to 7 select indices 0 to 5; for
     * example 3 gives 3 - 2 = 1 (周二). The null check lets it run before the pager exists.
     */
    private void setWeek(int i) {
        week = i;
        if (mViewPager != null) {
            if (i == 1) {
                mViewPager.setCurrentItem(6);
            } else {
                mViewPager.setCurrentItem(i - 2);
            }

        }
    }

    /**
     * Posts the stored token as a JSON body to the semester endpoint; the request is tagged with
     * this activity so OkGo can find it by that tag.
     */
    public void net_getData() {
        Map<String, Object> map = new HashMap<>();//这里我用的是GSON,直接组包
        map.put("token", SPTools.INSTANCE.get(KcblistActivity.this, "token", ""));
        Gson gson = new Gson();
        String jons = gson.toJson(map);
        PostRequest<String> request = OkGo.<String>post(new Urls().getSemester)
                .tag(this)
                .upString(jons, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
//                    根据code判断操作
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(KcblistActivity.this);
                        Intent intent = new Intent();
                        intent.setClass(KcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        bean = GsonUtil.parseJsonWithGson(response.body().toString(), SemesterBean.class);
                        // An empty or missing data list leaves jsId empty and skips initData, so
                        // no day pages are created.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            list = bean.getData();
                            tv_select1.setText(list.get(0).getName());
                            jsId = list.get(0).getId();
                            initData();
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    /**
     * Posts the token to the week endpoint and turns each returned week into a
     * SemesterBean.DataBean so the same SelectkcbAdapter can list weeks.
     */
    public void week_getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(KcblistActivity.this, "token", ""));
        Gson gson = new Gson();
        String jons = gson.toJson(map);
        PostRequest<String> request = OkGo.<String>post(new Urls().findWeek)
                .tag(this)
                .upString(jons, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
//                    根据code判断操作
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(KcblistActivity.this);
                        Intent intent = new Intent();
                        intent.setClass(KcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        findWeekBean = GsonUtil.parseJsonWithGson(response.body().toString(), FindWeekBean.class);
                        if (findWeekBean.getData() != null && findWeekBean.getData().size() > 0) {
                            for (int i = 0; i < findWeekBean.getData().size(); i++) {
                                SemesterBean.DataBean da = new SemesterBean.DataBean();
                                // Ids are 1-based positions, not server values: three weeks become
                                // ids "1", "2" and "3", with their weekNum strings as labels.
                                da.setId((i + 1) + "");
                                da.setName(findWeekBean.getData().get(i).getWeekNum());
                                // Entries are appended to list3 without clearing it first.
                                list3.add(da);
                            }

                            tv_select3.setText(list3.get(0).getName());
                            wekNums = list3.get(0).getId();
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    //选择周次
    private String wekNums = "1";
    /**
     * Week options built by week_getData; each entry's id equals its position plus one.
     */
    private List<SemesterBean.DataBean> list3 = new ArrayList<>();//周次列表

    //定义一个布局填充对象
    protected void initThisView() {
        // One popup content view is inflated once and shared by both pickers; onClick swaps its
        // adapter and item listener each time a picker opens.
        cView = getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        view_line = (View) cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select1://上课班级学年
                // A fresh adapter over the current list is built on each open, so it shows
                // whatever the semester reply has stored by then.
                selectAdapter = new SelectkcbAdapter(this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);//列数
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select1.setText(list.get(position).getName());
                        jsId = list.get(position).getId();
                        // The intent carries both selections, not just the changed one, so
                        // receivers always get the full current semester and week pair.
                        Intent intent = new Intent("android.intent.action.kcb.CART_BROADCAST");
                        intent.putExtra("data", "refresh");
                        intent.putExtra("jsid", jsId);
                        intent.putExtra("wekNums", wekNums);
                        // Sent through both LocalBroadcastManager and the system sendBroadcast, so
                        // receivers registered either way get it.
                        LocalBroadcastManager.getInstance(KcblistActivity.this).sendBroadcast(intent);
                        sendBroadcast(intent);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select1, tv_select1);
                break;

            case R.id.ll_select3:
                weekselectAdapter = new SelectkcbAdapter(this, list3);
                gridView.setAdapter(weekselectAdapter);
                gridView.setNumColumns(1);//列数
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select3.setText(list3.get(position).getName());
                        // The week id is the 1-based position set in week_getData; for example,
                        // picking the second row sends wekNums "2".
                        wekNums = list3.get(position).getId();
                        Intent intent = new Intent("android.intent.action.kcb.CART_BROADCAST");
                        intent.putExtra("data", "refresh");
                        intent.putExtra("jsid", jsId);
                        intent.putExtra("wekNums", wekNums);
                        LocalBroadcastManager.getInstance(KcblistActivity.this).sendBroadcast(intent);
                        sendBroadcast(intent);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select3, tv_select3);
                break;
        }
    }

    /**
     * Shows cView as a drop-down under the tapped row and flips that row's arrow icon up while
     * open and back down on dismiss.
     */
    protected void showPopuptWindowk(View view, TextView tv_select) {

        // Taps on the ll_popbg area of the popup layout dismiss it.
        LinearLayout ll_popbg = (LinearLayout) cView.findViewById(R.id.ll_popbg);
        ll_popbg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                        }
                                    }

        );
        // Full width and 350dp tall after dip2px conversion; the final true makes the popup
        // focusable.
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(350), true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false passes every touch on to normal handling, so the interceptor consumes
        // nothing.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // 设置背景，这样在点击pop范围外侧是可以让pop消失的,设置空背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(KcblistActivity.this, R.mipmap.ic_arrow_down);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set first or the icon has zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // The arrow switches to up only after the popup is shown; the dismiss listener restores
        // the down arrow.
        popupWindow.showAsDropDown(view);
        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }

    }

}
