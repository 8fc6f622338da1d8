/*
 * Builds a student attendance screen with one page per weekday, filtered by a term and a week
 * number chosen from two drop-down selectors. onCreate first inflates the shared popup grid in
 * initThisView, then sets up the tabs and starts two independent requests, one for the term list
 * and one for the week list. Only the term response builds the pages, through initData, so each
 * page gets the first term's id and whatever week id wekNums holds at that moment. Picking a new
 * term or week updates jsId or wekNums and broadcasts both values with a refresh flag instead of
 * rebuilding the pages.
 */
package com.example.lsproject.activity.xskq;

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
import com.example.lsproject.fragment.MyXSKQFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class XsKQlistActivity extends BaseActivity implements View.OnClickListener {
    TabLayout mTabLayout;
    private SemesterBean bean;
    private SelectkcbAdapter selectAdapter,weekselectAdapter;
    /**
     * Term choices for the first selector. The list is empty until the term response replaces it
     * with the server's list.
     */
    private List<SemesterBean.DataBean> list = new ArrayList<>();
    private Button mBtnQa;
    protected GridView gridView;
    protected View cView;
    protected View mView;
    protected View view_line;
    protected PopupWindow popupWindow;
    private LinearLayout ll_select1,ll_select3;
    private TextView tv_select1,tv_select3;
    /**
     * Id of the chosen term. It goes to each page and into every refresh broadcast, and stays
     * empty until the term list arrives.
     */
    private String jsId="";
    ViewPager mViewPager;
    private MySchedulePageAdapter mAdapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mViewList = new ArrayList<>();
    private int week=0;
    /**
     * Id of the chosen week, as a 1-based position string. It defaults to "1", the same id
     * week_getData gives the first week.
     */
    private String wekNums="1";
    private FindWeekBean findWeekBean;
    /**
     * Week choices for the second selector, built from the week response in the row type that
     * SelectkcbAdapter takes.
     */
    private  List<SemesterBean.DataBean> list3=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcb);
        setLeftBtn(true);
        setTextTitle("学生考勤");
        // The popup content must exist before initView, because both selectors reuse the same
        // inflated grid.
        initThisView();
        initView();
    }

    EditText mEtText;

    private void initView() {
        ll_select1 = findViewById(R.id.ll_select1);
        tv_select1 = findViewById(R.id.tv_select1);
        ll_select1.setOnClickListener(this);
        ll_select3 = findViewById(R.id.ll_select3);
        tv_select3 = findViewById(R.id.tv_select3);
        ll_select3.setOnClickListener(this);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        // Pages run from Monday first to Sunday last. setWeek's index mapping depends on this
        // order.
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
        // The two requests run independently. The pages are built only when the term list arrives.
        net_getData();
        week_getData();
    }

    private void initData() {
        for (int i = 0; i < mTitleList.size(); i++) {
            MyXSKQFragment fragment = new MyXSKQFragment();
            // Each page gets its 1-based day number ("1" for Monday, "7" for Sunday) plus the
            // current term and week ids.
            fragment.initData((i + 1) + "", jsId,wekNums);
            mViewList.add(fragment);
        }
        // The pager adapter is created only once. A later call would only add more fragments to
        // mViewList.
        if (mAdapter == null) {
            mAdapter = new MySchedulePageAdapter(getSupportFragmentManager(), mViewList, mTitleList);
            mViewPager.setAdapter(mAdapter);
            // A limit of 7 keeps every day page alive instead of destroying pages that are away
            // from the current one.
            mViewPager.setOffscreenPageLimit(mTitleList.size());
            // setupWithViewPager rebuilds the tab row from the pager adapter, replacing the tabs
            // added in initView.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabsFromPagerAdapter(mAdapter);
        }
        // Opens on the page for today.
        setWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, onto the Monday-first pages.
     * Monday (2) gives page 0 and Saturday (7) gives page 5. Sunday is handled separately as page
     * 6, because 1 - 2 would give -1.
     */
    private void setWeek(int week) {
        this.week = week;
        if (mViewPager != null) {
            if (week == 1) {
                mViewPager.setCurrentItem(6);
            } else {
                mViewPager.setCurrentItem(week - 2);
            }
        }
    }


    /**
     * 获取学期列表
     */
    public void net_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        PostRequest p = OkGo.post(new Urls().getSemester).tag(this);
        p.upString(strEntity, MediaType.parse("application/json"));
        p.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObj = JSON.parseObject(response.body());
                    int code = jsonObj.getInteger("code");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(XsKQlistActivity.this);
                        Intent intent = new Intent(XsKQlistActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                    if (code == 0) {
                        bean = GsonUtil.parseJsonWithGson(response.body().toString(), SemesterBean.class);
                        // An empty or missing term list leaves the pages unbuilt and the label
                        // unchanged.
                        if (bean.getData()!=null&&bean.getData().size()>0){
                            list=bean.getData();
                            tv_select1.setText(list.get(0).getName());
                            // The first term is preselected, so its id is the one passed to the
                            // pages.
                            jsId=list.get(0).getId();
                            initData();
                        }
                    } else {
                        Toaster.show(jsonObj.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    /**
     * 获取周次
     */
    public void week_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        PostRequest p = OkGo.post(new Urls().findWeek).tag(this);
        p.upString(strEntity, MediaType.parse("application/json"));
        p.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObj = JSON.parseObject(response.body());
                    int code = jsonObj.getInteger("code");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(XsKQlistActivity.this);
                        Intent intent = new Intent(XsKQlistActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                    if (code == 0) {
                        findWeekBean = GsonUtil.parseJsonWithGson(response.body().toString(), FindWeekBean.class);
                        if (findWeekBean.getData()!=null&&findWeekBean.getData().size()>0){
                            // Each week becomes a selector row. Its id is its 1-based position and
                            // its name is the server's week number, so the third entry gets id
                            // "3".
                            for (int i=0; i < findWeekBean.getData().size();i++){
                                SemesterBean.DataBean dataBean=new SemesterBean.DataBean();
                                dataBean.setId((i+1)+"");
                                dataBean.setName(findWeekBean.getData().get(i).getWeekNum());
                                list3.add(dataBean);
                            }
                            tv_select3.setText(list3.get(0).getName());
                            // The first week is preselected, so wekNums takes its id.
                            wekNums=list3.get(0).getId();
                        }
                    } else {
                        Toaster.show(jsonObj.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    protected void initThisView() {
        // Inflated with no parent, so the same view can serve as the content of every popup.
        cView = getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        view_line = (View) cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select1:
                // Both selectors share gridView, so the adapter and the item listener are swapped
                // in each time a selector opens.
                selectAdapter = new SelectkcbAdapter(this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select1.setText(list.get(position).getName());
                        jsId=list.get(position).getId();
                        //发送广播
                        Intent intent = new Intent("android.intent.action.xskq.CART_BROADCAST");
                        // The broadcast carries both the term and week ids, so a receiver gets the
                        // full selection even though only the term changed.
                        intent.putExtra("data", "refresh");
                        intent.putExtra("jsid",jsId);
                        intent.putExtra("wekNums",wekNums);
                        // The same intent is sent twice. LocalBroadcastManager reaches receivers
                        // registered with it, and the context's sendBroadcast reaches receivers
                        // registered with the system.
                        LocalBroadcastManager.getInstance(XsKQlistActivity.this).sendBroadcast(intent);
                        sendBroadcast(intent);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select1, tv_select1);
                break;
            case R.id.ll_select3:
                weekselectAdapter = new SelectkcbAdapter(this, list3);
                gridView.setAdapter(weekselectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select3.setText(list3.get(position).getName());
                        // Changing the week leaves jsId as it is and sends the same refresh
                        // broadcast as the term selector.
                        wekNums=list3.get(position).getId();
                        //发送广播
                        Intent intent = new Intent("android.intent.action.xskq.CART_BROADCAST");
                        intent.putExtra("data", "refresh");
                        intent.putExtra("jsid",jsId);
                        intent.putExtra("wekNums",wekNums);
                        LocalBroadcastManager.getInstance(XsKQlistActivity.this).sendBroadcast(intent);
                        sendBroadcast(intent);
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select3,tv_select3);
                break;
        }
    }


    protected void showPopuptWindowk(View view, TextView tv_select) {
        // Tapping the popup's own background area closes it.
        LinearLayout ll_popbg = (LinearLayout) cView.findViewById(R.id.ll_popbg);
        ll_popbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        // A new popup is created on each open around the shared cView. Its height is 350 passed
        // through dip2px, and the last argument makes it focusable.
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(350), true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });
        // A background drawable, even a transparent one, is set so that touches outside the popup
        // can close it.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //PopupWindow消失监听方法
            @Override
            public void onDismiss() {
                // When the popup closes, the selector's arrow goes back to pointing down.
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(XsKQlistActivity.this, R.mipmap.ic_arrow_down);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // The popup opens directly below the tapped selector row, and the selector's arrow then
        // flips to point up.
        popupWindow.showAsDropDown(view);
        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }
    }


}
