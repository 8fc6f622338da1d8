/*
 * Shows a list fetched from the appMenuList endpoint and lets the user change the state of each
 * entry. onCreate builds the views, opens the loading dialog and calls getData. Pull-to-refresh
 * resets page to 1 and calls getData again, while load-more stays switched off. Item taps from the
 * adapter reach itemClick, which posts the entry's id and the tapped type to updateAppMenuState
 * through hongdian and, on success, broadcasts a refresh intent. Both requests send the stored
 * token as a JSON body, and a response code of 99 signs the user out: each activity in
 * MyApp.activities is finished, stored preferences are cleared and LoginActivity is started.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.YYFBGLAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.YYFBGLBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Acts as the adapter's callback target for itemClick and del, and as the view click listener.
 * list is the single backing list handed to the adapter, and page records which page the last
 * request was for.
 */
public class GByyfbglActivity extends BaseActivity implements YYFBGLAdapter.OnClick, View.OnClickListener {
    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data="";
    private YYFBGLAdapter adapter;
    /**
     * Starts at 1 and is set back to 1 on each refresh; the response handler reads it to choose
     * between replacing and appending.
     */
    private int page=1;
    /**
     * Holds the last parsed response so the branches of the callback can read its code, data and
     * msg.
     */
    private YYFBGLBean pxjhBean;
    private List<YYFBGLBean.DataBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyfbgl);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The dialog opened here is closed by cDialog in whichever callback of getData runs.
        sDialog(this,"");
        getData(data);
    }

    private void initView() {
        swipeTarget= (FixedListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout= (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData= (LinearLayout) findViewById(R.id.ll_no_data);
        // The header and footer give the pull gestures their visuals. Load-more is turned off here
        // and is only ever set to false in this class, so pull-to-refresh is the only gesture that
        // triggers getData.
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page goes back to 1 so the reply replaces the list instead of appending to it.
                page=1;
                getData(data);
            }
        });
        // list is created once and reused; the page-1 branch clears it before refilling, so
        // repeated refreshes don't duplicate entries.
        list=new ArrayList<>();
        adapter=new YYFBGLAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }
    private void getData(String data){
        Map<String, String> requestDataMap = new HashMap<>();
        // The token is read from SPTools with a default value, so the request still carries a
        // token field when none is stored.
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // Gson turns the map into a flat JSON object such as {"token":"..."}, which upString posts
        // with an application/json content type.
        String strEntity = new Gson().toJson(requestDataMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().appMenuList).tag(this);
        stringPostRequest.upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!=null){
                            // fastjson reads the raw body only to check code and data. code is
                            // unboxed to int, so the body must be a JSON object carrying an
                            // integer code.
                            JSONObject jsonObject= JSON.parseObject(response.body());
                            int code=jsonObject.getInteger("code");
                            Object o=jsonObject.get("data");
                            // On the sign-out path the loop finishes each activity in
                            // MyApp.activities by index, this one included, before preferences are
                            // cleared and login is opened. Execution still falls through to the
                            // finishRefresh and cDialog calls at the end.
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GByyfbglActivity.this);
                                Intent intent=new Intent(GByyfbglActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                // Only code 0 with a data value that is neither null nor an empty
                                // string goes on to typed parsing. Any other code shows the
                                // server's msg and leaves list untouched.
                                if (code==0&&o!=null&&!o.equals("")){
                                    // The same body is parsed a second time, with Gson into
                                    // YYFBGLBean, to get typed entries.
                                    pxjhBean= GsonUtil.parseJsonWithGson(response.body().toString(), YYFBGLBean.class);
                                    // A non-empty data list is required here. An empty or null one
                                    // falls to the else branch below, which on page 1 shows the
                                    // no-data view.
                                    if (pxjhBean.getCode()==0&&pxjhBean.getData()!=null&&pxjhBean.getData().size()>0){
                                        if (page==1){
                                            if (pxjhBean.getData().size()>0){
                                                // Clearing first makes this a replacement. For
                                                // example, a refresh that returns 5 entries leaves
                                                // exactly 5 in list, whatever was shown before.
                                                list.clear();
                                                for (int i=0;i<pxjhBean.getData().size();i++){
                                                    list.add(pxjhBean.getData().get(i));
                                                }
                                                llNoData.setVisibility(View.GONE);
                                                adapter.setList(list);
                                            }else {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<YYFBGLBean.DataBean>());
                                            }
                                        }else {
                                            if (pxjhBean.getData().size()>0){
                                                llNoData.setVisibility(View.GONE);
                                                for (int i=0;i<pxjhBean.getData().size();i++){
                                                    list.add(pxjhBean.getData().get(i));
                                                }
                                                adapter.setList(list);
                                            }
                                        }
                                        //上拉加载
                                        if (pxjhBean.getData().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);  //无数据的时候禁用加载更多
                                        }
                                    }else {
                                        if (page==1){
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<YYFBGLBean.DataBean>());
                                        }else {
                                            Toaster.show(""+pxjhBean.getMsg());
                                        }
                                    }
                                }else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // These run after every branch, including a null response and the sign-out
                        // path, so the refresh header stops and the loading dialog closes.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failure on page 1 shows the empty view with an empty adapter list.
                        // list itself keeps its old entries, which the next successful page-1
                        // reply clears.
                        if (page==1){
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<YYFBGLBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void itemClick(int type, YYFBGLBean.DataBean dataBean) {
        // The loading dialog opened here is closed by cDialog in either callback of hongdian.
        sDialog(this,"");
        hongdian(type,dataBean);
    }
    /**
     * Posts the token, the entry's id and the tapped type as state; for example, type 1 is sent as
     * state "1". The adapter's list is not reloaded in this method, and a successful change is
     * announced through a broadcast instead.
     */
    private void hongdian(final int type, final YYFBGLBean.DataBean bean){
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        requestDataMap.put("id",bean.getId());
        requestDataMap.put("state",type+"");
        String strEntity = new Gson().toJson(requestDataMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().updateAppMenuState).tag(this);
        stringPostRequest.upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!=null){
                            JSONObject jsonObject= JSON.parseObject(response.body());
                            int code=jsonObject.getInteger("code");
                            Object o=jsonObject.get("data");
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GByyfbglActivity.this);
                                Intent intent=new Intent(GByyfbglActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                if (code==0){
                                    // The same intent, carrying this action and the data extra
                                    // "refresh", is sent both through LocalBroadcastManager and as
                                    // a system-wide broadcast, so a receiver registered either way
                                    // gets it.
                                    Intent intent=new Intent("android.intent.action.yhxx.CART_BROADCAST");
                                    intent.putExtra("data","refresh");
                                    LocalBroadcastManager.getInstance(GByyfbglActivity.this).sendBroadcast(intent);
                                    sendBroadcast(intent);
                                    // Type 1 gets one success message, and any other type gets the
                                    // other.
                                    if (type==1){
                                        Toaster.show("发布成功");
                                    }else {
                                        Toaster.show("取消发布成功");
                                    }
                                }else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // Runs after every branch; on the sign-out path cDialog has already run
                        // once above.
                        cDialog();
                    }

                    // A failed request leaves the list as it is.
                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                        Toaster.show("设置失败");
                    }
                });
    }
    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // Any refresh or load-more still in progress is ended before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }
}
