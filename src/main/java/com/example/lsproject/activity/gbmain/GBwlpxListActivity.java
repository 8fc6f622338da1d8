/*
 * Lists the signed-in user's network-training class terms and opens WodepxActivity for the term
 * that is tapped. onCreate runs initView, which builds the refresh layout and a
 * GBwlpxlistjAdapter, then shows a loading dialog and calls getData. getData posts the stored
 * token, and on code 0 with data it fills the shared list and hands it to the adapter. Code 99
 * finishes every tracked activity, clears stored preferences and opens LoginActivity. The adapter
 * reports taps back through itemClick.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.ycpx.wdpx.WodepxActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WlpxXQBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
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
 * Implements GBwlpxlistjAdapter.OnClick so the adapter's row taps reach itemClick.
 */
public class GBwlpxListActivity extends BaseActivity implements GBwlpxlistjAdapter.OnClick,View.OnClickListener {
    ListView swipeTarget;
    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Rows shown in the list; a first-page reply replaces them, a later page appends.
     */
    private List<WlpxXQBean.DataBean> list;
    private GBwlpxlistjAdapter adapter;
    String data = "";
    /**
     * 1 makes the next reply replace the rows; other values append and show the server message
     * when a reply is empty.
     */
    private int page = 1;
    private WlpxXQBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // initView must come before getData, because the callbacks use the views and adapter it
        // assigns.
        initView();
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more starts off, so only pull-to-refresh triggers a reload.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing goes back to page 1 so the reply replaces the current rows.
                page = 1;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new GBwlpxlistjAdapter(this);
        // Registers this activity as the adapter's click target; without it, a row tap would have
        // no listener to call.
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String str) {
        Map<String, String> sfzMap = new HashMap<String, String>();
        // The body holds only the token, read with an empty-string default and serialized by Gson
        // as {"token":"..."}.
        sfzMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));

        Gson gson = new Gson();
        String s = gson.toJson(sfzMap);
        PostRequest<String> request = OkGo.<String>post(new Urls().browseMyClazzTerm).tag(this);
        request.upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson checks code and data before the body is parsed again with
                            // Gson into WlpxXQBean.
                            JSONObject object = JSON.parseObject(response.body());

                            int code = object.getInteger("code");
                            Object jsonObject = object.get("data");
                            // Code 99 shows the message, closes the dialog, finishes every
                            // activity in MyApp.activities, clears stored preferences and opens
                            // LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBwlpxListActivity.this);
                                Intent intent = new Intent(GBwlpxListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && jsonObject != null && !jsonObject.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(
                                        response.body().toString(), WlpxXQBean.class);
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
                                            adapter.setList(new ArrayList<WlpxXQBean.DataBean>());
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
                                    // Fewer than 20 terms in a reply turns load-more off; for
                                    // example 5 terms disable it.
                                    if (pxjhBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty first page shows the no-data view with an empty
                                    // adapter; a later empty page keeps the rows and shows the
                                    // message.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<WlpxXQBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            }else{
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // Runs for every reply so both spinners and the loading dialog stop.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first-page request shows the no-data view; on later pages the
                        // existing rows stay.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<WlpxXQBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void del(String s) {

    }

    @Override
    public void itemClick(int p, WlpxXQBean.DataBean dataBean) {
        Intent intent = new Intent(this, WodepxActivity.class);
        intent.putExtra("term", dataBean.getClazzTerm());
        intent.putExtra("title", "网络培训");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops any refresh or load animation before the activity is destroyed.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
