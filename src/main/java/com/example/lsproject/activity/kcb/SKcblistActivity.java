/*
 * Shows a seven-tab weekly course timetable with three drop-down selectors for semester, elective
 * group and week, and tells the day pages to reload whenever a choice changes. Start-up sends two
 * token-carrying JSON POST requests without waiting for either: the week reply fills the third
 * selector, while the semester reply picks the first semester and chains into the elective-group
 * request, whose reply builds the day fragments through initData. Later picks in the shared popup
 * grid update jsId, electivegroupid or wekNums and send a refresh broadcast carrying all three
 * instead of rebuilding pages. Any reply with code 99 logs the user out and opens the login
 * screen.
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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.MySchedulePageAdapter;
import com.example.lsproject.adapter.SelectkcbAdapter;
import com.example.lsproject.adapter.SelectskcbAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FindWeekBean;
import com.example.lsproject.bean.SKCBbean;
import com.example.lsproject.bean.SemesterBean;
import com.example.lsproject.fragment.SMyScheduleFragment;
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

public class SKcblistActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each ll_select row is the tap target that opens the popup; the matching tv_select shows the
     * current choice and carries the up or down arrow icon.
     */
    private LinearLayout ll_select1, ll_select2, ll_select3;
    private TextView tv_select1, tv_select2, tv_select3;

    private Button mBtnQa;
    EditText mEtText;
    protected View mView;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Last parsed semester reply; only its data list is used afterwards.
     */
    private SemesterBean bean;
    /**
     * Semester entries listed by the first selector; replaced whole by each successful semester
     * reply and empty before that, so an early tap opens an empty popup.
     */
    private List<SemesterBean.DataBean> list = new ArrayList<>();
 /**
  * Elective groups of the current semester, listed by the second selector and replaced by each
  * non-empty group reply.
  */
 private List<SKCBbean.DataBean> slist = new ArrayList<>();
    private  SKCBbean skcBbean;
    private SelectkcbAdapter selectAdapter;
    private SelectskcbAdapter selectskcbAdapter;
    private  FindWeekBean findWeekBean;
    /**
     * Id of the chosen semester, sent as semesterid in the group request and as the jsid extra of
     * every refresh broadcast; empty until the semester reply arrives.
     */
    private String jsId ="";
    /**
     * The popup currently shown; a new one is created each time a selector opens, and the item
     * listeners dismiss it through this field.
     */
    protected PopupWindow popupWindow;
    private MySchedulePageAdapter mAdapter;
    /**
     * Chosen elective group id as a string, reset to empty whenever the semester has no groups.
     */
    private String electivegroupid="";
    private List<String> mTitleList = new ArrayList<>();
    /**
     * One fragment per tab, in tab order; initData appends to it and the pager adapter reads it.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    /**
     * Day number handed to setWeek; setWeek is its only writer in this class, so initData passes 0
     * unless something else calls setWeek first.
     */
    private int week = 0;
    /**
     * 1-based week index as a string; the week reply sets it to the first entry's id, which is
     * always "1", so pages built before or after that reply agree.
     */
    private String wekNums = "1";
    /**
     * Week entries built locally from the week reply; each reply appends to this list.
     */
    private List<SemesterBean.DataBean> list3 = new ArrayList<>();
         private  SelectkcbAdapter weekselectAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initThisView inflates the popup content before initView wires the clicks that show it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcb);
        super.setLeftBtn(true);
        super.setTextTitle("课程表");

        //　视图层
        initThisView();
        initView();

    }


    /**
     * Binds the three selector rows, adds seven day tabs, then starts the semester and week
     * requests; the pager gets no adapter here, so it stays empty until initData runs.
     */
    private void initView() {
        ll_select1 = findViewById(R.id.ll_select1);
        tv_select1 = findViewById(R.id.tv_select1);
        ll_select1.setOnClickListener(this);
        ll_select2 = findViewById(R.id.ll_select2);
        tv_select2 = findViewById(R.id.tv_select2);
        ll_select2.setOnClickListener(this);
        ll_select3 = findViewById(R.id.ll_select3);
        tv_select3 = findViewById(R.id.tv_select3);
        ll_select3.setOnClickListener(this);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        mTitleList.add("周一");
        mTitleList.add("周二");
        mTitleList.add("周三");
        mTitleList.add("周四");
        mTitleList.add("周五");
        mTitleList.add("周六");
        mTitleList.add("周日");
        // Fixed mode spreads all seven tabs across the width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tabmode
        for (int i = 0; i < mTitleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(i)));//添加tab选项卡
        }

        // Semester request; its reply chains into net_getXkInfo, which is what finally builds the
        // pages.
        net_getData();

        // Week request runs alongside the semester request; it only fills the week selector and
        // does not build pages.
        week_getData();

    }
    /**
     * Creates one schedule fragment per day and, the first time only, the pager adapter; each call
     * appends another seven fragments to mViewList, so only net_getXkInfo calls it while later
     * changes travel by broadcast.
     */
    private void initData() {
        for (int i = 0; i < mTitleList.size(); i++) {
            SMyScheduleFragment courseTableFragment = new SMyScheduleFragment();
            // Day argument is the 1-based tab position as a string: Monday at index 0 gets "1",
            // Sunday at index 6 gets "7"; the other three values are the selections current at
            // this moment.
            courseTableFragment.initData((i + 1) + "",jsId,electivegroupid,wekNums);
            mViewList.add(courseTableFragment);
        }

        // The adapter is built once; setupWithViewPager then refills the tab strip from the
        // adapter titles.
        if (mAdapter == null) {
            mAdapter = new MySchedulePageAdapter(getSupportFragmentManager(), mViewList, mTitleList);
            mViewPager.setAdapter(mAdapter);
            // A limit of seven keeps every day page created while the user swipes, rather than
            // destroying distant ones.
            mViewPager.setOffscreenPageLimit(mTitleList.size());
            mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
            mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器
        }
        // Reapplies the stored day so the pager opens on it once pages exist.
        setWeek(week);
    }

    /**
     * Maps a day number where 1 means Sunday and 2 means Monday onto the tab index: 1 goes to page
     * 6, otherwise currentWeek minus 2, so 4 gives page 2. The value is stored even when the pager
     * is not ready. With the default 0 the index is -2, which ViewPager clamps to the first page.
     */
    private void setWeek(int currentWeek) {
        week = currentWeek;
        if (null == mViewPager)
            return;
        if (currentWeek == 1) {
            mViewPager.setCurrentItem(6);
        } else {
            mViewPager.setCurrentItem(currentWeek - 2);
        }
    }

    /**
     * Loads the teaching weeks and turns them into selector entries whose ids are positions, not
     * server ids.
     */
    public void week_getData() {
        Map<String, String> params = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        params.put("token", token);
        //将参数转成json字符串
        String json = new Gson().toJson(params);
        // The request is tagged with this activity so OkGo can look it up or cancel it by tag.
        PostRequest request = (PostRequest) ((PostRequest) OkGo.post(new Urls().findWeek).tag(this));
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // fastjson reads only code and msg here; the full body is parsed with Gson
                    // once code is 0.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int codeInt = jsonObject.getInteger("code");
                    // Code 99 means the session was taken over by another login.
                    if (codeInt == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        //退出activity
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            // Finishes every activity held in the shared list, this one included,
                            // so the back stack is gone before login opens.
                            MyApp.activities.get(i).finish();
                        }
                        // Clears all stored preferences, the token among them, so the login screen
                        // starts with no saved session.
                        SPTools.INSTANCE.clear(SKcblistActivity.this);
                        Intent intent = new Intent(SKcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (codeInt == 0) {
                            findWeekBean = GsonUtil.parseJsonWithGson(response.body().toString(), FindWeekBean.class);
                            if (findWeekBean.getData() != null && findWeekBean.getData().size() > 0) {
                                for (int i = 0; i < findWeekBean.getData().size(); i++) {
                                    // Each entry gets id = position + 1 as a string and the
                                    // server's week number as its label; three weeks give ids "1",
                                    // "2" and "3".
                                    SemesterBean.DataBean dataBean = new SemesterBean.DataBean();
                                    dataBean.setId((i + 1) + "");
                                    dataBean.setName(findWeekBean.getData().get(i).getWeekNum());
                                    list3.add(dataBean);
                                }
                                // Preselects the first week both on screen and in wekNums.
                                tv_select3.setText(list3.get(0).getName());
                                wekNums  = list3.get(0).getId();
                            }
                        } else {
                            // Any other code shows the server's msg and leaves the selector
                            // unchanged.
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
            }

            // Failures are ignored: the week selector stays blank and wekNums keeps "1".
            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    /**
     * Loads the semesters, preselects the first, and starts the elective-group request for it.
     */
    public void net_getData() {
        Map<String, String> params = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        params.put("token", token);
        //将参数转成json字符串
        String json = new Gson().toJson(params);
        PostRequest request = (PostRequest) ((PostRequest) OkGo.post(new Urls().getSemester).tag(this));
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int codeInt = jsonObject.getInteger("code");
                    if (codeInt == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        //退出activity
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SKcblistActivity.this);
                        Intent intent = new Intent(SKcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (codeInt == 0) {
                            bean = GsonUtil.parseJsonWithGson(response.body().toString(), SemesterBean.class);
                            // With no semesters the chain stops here, so the group request,
                            // initData and the pages never run.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                list = bean.getData();
                                tv_select1.setText(list.get(0).getName());
                                jsId = list.get(0).getId();
                                // Must follow the jsId assignment, since the group request sends
                                // jsId as semesterid.
                                net_getXkInfo();
                            }
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
            }

            // On failure nothing further happens, so no pages are built.
            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    /**
     * Loads elective groups for jsId and is the only path that calls initData; every branch of a
     * code 0 reply builds the pages and broadcasts a refresh.
     */
    public void net_getXkInfo() {
        Map<String, String> params = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        params.put("token", token);
        // Reads jsId at call time, so it must be called after jsId is set.
        params.put("semesterid", jsId);
        //将参数转成json字符串
        String json = new Gson().toJson(params);
        PostRequest request = (PostRequest) ((PostRequest) OkGo.post(new Urls().getXkInfo).tag(this));
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int codeInt = jsonObject.getInteger("code");
                    if (codeInt == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        //退出activity
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SKcblistActivity.this);
                        Intent intent = new Intent(SKcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (codeInt == 0) {
                            // A missing or empty data field means the semester has no elective
                            // groups; the second selector is hidden and the group id cleared
                            // before the pages are built.
                            if (TextUtils.isEmpty(jsonObject.getString("data"))){
                                ll_select2.setVisibility(View.GONE);
                                electivegroupid="";
                                initData();
                                // Refresh broadcast carrying the current semester, week and group
                                // selections under fixed extra keys.
                                Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                intentA.putExtra("data", "refresh");
                                intentA.putExtra("jsid", jsId);
                                intentA.putExtra("wekNums", wekNums);
                                intentA.putExtra("electivegroupid", electivegroupid);
                                LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                // The same intent goes out twice: once to receivers registered
                                // with LocalBroadcastManager and once as a system broadcast to
                                // receivers registered on a context.
                                sendBroadcast(intentA);
                            }else {
                                // Non-empty data is parsed as group entries; an empty list is
                                // handled like missing data below.
                                skcBbean = GsonUtil.parseJsonWithGson(response.body().toString(), SKCBbean.class);
                                if (skcBbean.getData() != null && skcBbean.getData().size() > 0) {
                                    ll_select2.setVisibility(View.VISIBLE);
                                    slist = skcBbean.getData();
                                    tv_select2.setText(slist.get(0).getElectivegroupName());
                                    // Appending "" turns the group id into a string whatever its
                                    // declared type.
                                    electivegroupid=slist.get(0).getElectivegroupid()+"";
                                    initData();
                                    Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                    intentA.putExtra("data", "refresh");
                                    intentA.putExtra("jsid", jsId);
                                    intentA.putExtra("wekNums", wekNums);
                                    intentA.putExtra("electivegroupid", electivegroupid);
                                    LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                    sendBroadcast(intentA);
                                }else {
                                    ll_select2.setVisibility(View.GONE);
                                    electivegroupid="";
                                    initData();
                                    Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                    intentA.putExtra("data", "refresh");
                                    intentA.putExtra("jsid", jsId);
                                    intentA.putExtra("wekNums", wekNums);
                                    intentA.putExtra("electivegroupid", electivegroupid);
                                    LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                    sendBroadcast(intentA);
                                }
                            }

                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }
    /**
     * Same group lookup as net_getXkInfo, used after the semester is changed in the popup; it does
     * not call initData, so the existing pages stay and only the refresh broadcast carries the new
     * jsId and group.
     */
    public void net_getXkInfoT() {
        Map<String, String> params = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        params.put("token", token);
        params.put("semesterid", jsId);
        //将参数转成json字符串
        String json = new Gson().toJson(params);
        PostRequest request = (PostRequest) ((PostRequest) OkGo.post(new Urls().getXkInfo).tag(this));
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int codeInt = jsonObject.getInteger("code");
                    if (codeInt == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        //退出activity
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SKcblistActivity.this);
                        Intent intent = new Intent(SKcblistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (codeInt == 0) {
                            // Same three outcomes as in net_getXkInfo, each ending in a broadcast
                            // instead of a page rebuild.
                            if (TextUtils.isEmpty(jsonObject.getString("data"))){
                                ll_select2.setVisibility(View.GONE);
                                electivegroupid="";
                                Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                intentA.putExtra("data", "refresh");
                                intentA.putExtra("jsid", jsId);
                                intentA.putExtra("wekNums", wekNums);
                                intentA.putExtra("electivegroupid", electivegroupid);
                                LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                sendBroadcast(intentA);
                            }else {
                                skcBbean = GsonUtil.parseJsonWithGson(response.body().toString(), SKCBbean.class);
                                if (skcBbean.getData() != null && skcBbean.getData().size() > 0) {
                                    ll_select2.setVisibility(View.VISIBLE);
                                    slist = skcBbean.getData();
                                    tv_select2.setText(slist.get(0).getElectivegroupName());
                                    electivegroupid=slist.get(0).getElectivegroupid()+"";
                                    Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                    intentA.putExtra("data", "refresh");
                                    intentA.putExtra("jsid", jsId);
                                    intentA.putExtra("wekNums", wekNums);
                                    intentA.putExtra("electivegroupid", electivegroupid);
                                    LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                    sendBroadcast(intentA);
                                }else {
                                    ll_select2.setVisibility(View.GONE);
                                    electivegroupid="";
                                    Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                                    intentA.putExtra("data", "refresh");
                                    intentA.putExtra("jsid", jsId);
                                    intentA.putExtra("wekNums", wekNums);
                                    intentA.putExtra("electivegroupid", electivegroupid);
                                    LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                                    sendBroadcast(intentA);
                                }
                            }

                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }



    /**
     * One grid and one content view are shared by all three selectors; each click swaps in its own
     * adapter and item listener.
     */
    protected GridView gridView;
    protected View cView,view_line;
    /**
     * Inflates the popup content once; every PopupWindow created later wraps this same view.
     */
    protected void initThisView() {

        cView = getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        view_line = cView.findViewById(R.id.view_line);
        // The divider in the shared layout is hidden for this screen.
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each case fills the shared grid with one list, makes it a single column, sets what a
        // pick does, then shows the popup below the tapped row.
        switch (view.getId()) {
            case R.id.ll_select1:

                // A new adapter is built on each open so the grid shows the current semester list.
                selectAdapter = new SelectkcbAdapter(SKcblistActivity.this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,

                                            int position, long id) {
                        tv_select1.setText(list.get(position).getName());
                        jsId = list.get(position).getId();
                        // Changing semester asks for that semester's groups, and that reply sends
                        // the refresh; no broadcast is sent here.
                        net_getXkInfoT();
                        popupWindow.dismiss();

                    }
                });
                showPopuptWindowk(ll_select1, tv_select1);
                break;
            case R.id.ll_select2:
                // Lists elective groups of the current semester; the row is shown only when there
                // are any.
                selectskcbAdapter = new SelectskcbAdapter(SKcblistActivity.this, slist);
                gridView.setAdapter(selectskcbAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        tv_select2.setText(slist.get(position).getElectivegroupName());
                        // A group pick needs no request, so the refresh broadcast goes out at once
                        // with the new group id.
                        electivegroupid=slist.get(position).getElectivegroupid()+"";


                        Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                        intentA.putExtra("data", "refresh");
                        intentA.putExtra("jsid", jsId);
                        intentA.putExtra("wekNums", wekNums);
                        intentA.putExtra("electivegroupid", electivegroupid);
                        LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                        sendBroadcast(intentA);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select2, tv_select2);
                break;
            case R.id.ll_select3:


                // The week selector reuses the semester adapter type because week entries were
                // built as semester entries.
                weekselectAdapter = new SelectkcbAdapter(SKcblistActivity.this, list3);
                gridView.setAdapter(weekselectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        tv_select3.setText(list3.get(position).getName());
                        // The stored id is the 1-based week position, so picking the third week
                        // sends wekNums "3".
                        wekNums = list3.get(position).getId();

                        Intent intentA = new Intent("android.intent.action.skcb.CART_BROADCAST");
                        intentA.putExtra("data", "refresh");
                        intentA.putExtra("jsid", jsId);
                        intentA.putExtra("wekNums", wekNums);
                        intentA.putExtra("electivegroupid", electivegroupid);
                        LocalBroadcastManager.getInstance(SKcblistActivity.this).sendBroadcast(intentA);
                        sendBroadcast(intentA);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select3, tv_select3);
                break;
        }
    }

    /**
     * Wraps the shared content view in a new 350-dip-high full-width PopupWindow under atView and
     * flips the arrow on tv_select up while it is open and down once it closes; tv_select may be
     * null to skip the icon.
     */
    protected void showPopuptWindowk(final View atView, final TextView tv_select) {
        // Tapping the background area of the content closes the popup.
        LinearLayout ll_popbg = (LinearLayout) cView.findViewById(R.id.ll_popbg);
        ll_popbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 创建
        popupWindow = new PopupWindow(cView, WindowManager.LayoutParams.MATCH_PARENT, dip2px(350), true);
        // Input-method settings let a soft keyboard show and resize the window if a field in the
        // content takes focus.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable and outside-touchable: back presses and taps outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // A background drawable is set, even a transparent one, because older platform versions
        // only honour outside-touch dismissal when the window has one.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,android.R.color.transparent));
        // 监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Whichever way the popup closes (pick, background tap, outside tap or back), the
            // arrow goes back to pointing down.
            @Override
            public void onDismiss() {
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(SKcblistActivity.this, R.mipmap.ic_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //                        这一步必须要做,否则不会显示.
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // 显示PopupWindow
        popupWindow.showAsDropDown(atView);
        // Runs right after the popup is shown, so the arrow points up for as long as it stays
        // open.
        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(SKcblistActivity.this, R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //                        这一步必须要做,否则不会显示.
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }
    }

}
