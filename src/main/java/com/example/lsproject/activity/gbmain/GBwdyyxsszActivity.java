/*
 * Loads the signed-in user's menu entries from the server and lets each one be switched between
 * shown and hidden. onCreate first calls initView, which wires the refresh layout and the
 * WDYYXSSZAdapter, then shows a loading dialog and calls getData. getData posts the stored token
 * and fills the shared list from the reply. A row tap comes back through itemClick, and hongdian
 * then posts the new state and broadcasts a refresh intent. Both requests treat code 99 as a lost
 * session: they finish every activity in MyApp.activities, clear stored preferences and open
 * LoginActivity.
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
import com.example.lsproject.adapter.WDYYXSSZAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WDYYXSSZBean;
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
 * Implements the adapter's OnClick callback so row taps reach itemClick and hongdian.
 */
public class GBwdyyxsszActivity extends BaseActivity implements WDYYXSSZAdapter.OnClick, View.OnClickListener {
    FixedListView swipeTarget;
    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Rows shown in the list; getData clears it when a first-page reply arrives and appends to it
     * otherwise, and the adapter is handed this same instance.
     */
    private List<WDYYXSSZBean.DataBean> list;
    private WDYYXSSZAdapter adapter;
    String data = "";
    /**
     * 1 means the next reply replaces the list; any other value makes getData append and show the
     * server message on an empty reply.
     */
    private int page = 1;
    /**
     * Last reply parsed with Gson, kept as a field and read inside the callback.
     */
    private WDYYXSSZBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyfbgl);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // initView has to run before getData, because the callbacks use swipeToLoadLayout,
        // llNoData and adapter, which initView assigns.
        initView();
        // Opens the loading dialog; every callback path of getData closes it with cDialog.
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Only pull-to-refresh stays active; getData can also turn load-more off after a short
        // page.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to the first page makes the reply replace the rows rather than add to
                // them.
                page = 1;
                getData(data);
            }
        });
        // The list must exist before the first reply arrives, since getData clears and fills it.
        list = new ArrayList<>();
        adapter = new WDYYXSSZAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String str) {
        Map<String, String> sfzMap = new HashMap<String, String>();
        // The request body carries only the stored token, read with an empty-string default, and
        // serialized by Gson to {"token":"..."}.
        sfzMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));

        Gson gson = new Gson();
        String s = gson.toJson(sfzMap);
        // Tagging the request with this activity ties it to the activity as its OkGo tag.
        PostRequest<String> request = OkGo.<String>post(new Urls().personMenuList).tag(this);
        request.upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads the raw body first so the code and data fields can be
                            // checked before the full Gson parse.
                            JSONObject object = JSON.parseObject(response.body());

                            int code = object.getInteger("code");
                            Object jsonObject = object.get("data");
                            // Code 99 ends the session: the message is shown and the dialog is
                            // closed before the activities are finished.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Finishes each tracked activity, this one included, and then
                                // clears stored preferences, token included, before LoginActivity
                                // starts.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBwdyyxsszActivity.this);
                                Intent intent = new Intent(GBwdyyxsszActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && jsonObject != null && !jsonObject.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(
                                        response.body().toString(), WDYYXSSZBean.class);
                                // The table is filled only when the parsed bean also reports code
                                // 0 and has at least one row.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    if (page == 1) {
                                        if (pxjhBean.getData().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<WDYYXSSZBean.DataBean>());
                                        }
                                    } else {
                                        if (pxjhBean.getData().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // A page with fewer than 20 rows counts as the last one; for
                                    // example 12 rows turn load-more off.
                                    if (pxjhBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty result on the first page shows the no-data view and
                                    // clears the adapter; on later pages the rows stay and only
                                    // the message is shown.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<WDYYXSSZBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            }else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // Runs for every reply, whatever branch it took, so the refresh and load
                        // spinners and the dialog always stop.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first-page load shows the no-data view; a failed later page
                        // keeps the rows already shown.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<WDYYXSSZBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int show, WDYYXSSZBean.DataBean dataBean) {
        sDialog(this, "");
        hongdian(show,dataBean);
    }

    @Override
    public void del(String s) {

    }
    /**
     * Posts token, appMenuId from the tapped row, and state; show 1 is sent as "1".
     */
    private void hongdian(int show, WDYYXSSZBean.DataBean dataBean) {
        Map<String, String> newMap = new HashMap<String, String>();
        newMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        newMap.put("appMenuId", dataBean.getId());
        newMap.put("state",show+"");
        Gson gson = new Gson();
        String s = gson.toJson(newMap);
        PostRequest<String> requests = OkGo.<String>post(new Urls().updatePersonMenu).tag(this);
        requests.upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());

                            int code = object.getInteger("code");
                            // The data field is read but its value is not used; only the code
                            // decides the outcome.
                            object.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GBwdyyxsszActivity.this);
                                Intent intent = new Intent(GBwdyyxsszActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Returns early because the dialog was already closed above, so
                                // the trailing cDialog is skipped.
                                return;
                            } else if (code == 0) {
                                // The refresh intent carries data="refresh" and goes out both
                                // through LocalBroadcastManager and as a normal broadcast, so a
                                // receiver registered either way gets it.
                                Intent intent = new Intent("android.intent.action.yhxx.CART_BROADCAST");
                                intent.putExtra("data", "refresh");
                                LocalBroadcastManager.getInstance(GBwdyyxsszActivity.this).sendBroadcast(intent);
                                sendBroadcast(intent);
                                // Only 1 is reported as shown; any other state value is reported
                                // as hidden.
                                if(show==1){
                                    Toaster.show("已设置显示");
                                }else{
                                    Toaster.show("已设置隐藏");
                                }


                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure the dialog is closed and a failure message is
                        // shown; the list is left unchanged.
                        cDialog();
                        Toaster.show("设置失败");
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // Stops any running refresh or load animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }
}
