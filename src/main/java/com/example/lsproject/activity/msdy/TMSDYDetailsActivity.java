/*
 * Shows a list fetched from the browseMyClazzTerm endpoint in a FixedListView through
 * GBwlpxlistjAdapter; the request carries only the stored token. onCreate builds the views, calls
 * sDialog and starts the first fetch. Pull-to-refresh sets page to 1 and fetches again, and
 * load-more is switched off. The getData callback uses the response code, the data field and page
 * to choose its action: replace or extend list, show the empty-data view, show a message, or
 * return to login. At its end it stops the refresh animations and calls cDialog.
 */
package com.example.lsproject.activity.msdy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBwlpxlistjAdapter;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WlpxXQBean;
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
 * Implements the adapter's callback interface, which initView registers through setInterface.
 */
public class TMSDYDetailsActivity extends BaseActivity implements GBwlpxlistjAdapter.OnClick, View.OnClickListener {

    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    /**
     * Stays empty, and it is what onCreate and the refresh listener pass to getData.
     */
    String data = "";
    private GBwlpxlistjAdapter adapter;
    private WlpxXQBean pxjhBean;
    /**
     * Rows shown by the adapter. On page 1 the list is cleared and refilled, and on later pages
     * new rows are appended.
     */
    private List<WlpxXQBean.DataBean> list;
    /**
     * Reset to 1 by pull-to-refresh. getData replaces the rows when it is 1 and appends otherwise.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdy_wtxqt);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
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
        // Load-more is off from the start, so only the first load and pull-to-refresh call
        // getData.
        swipeToLoadLayout.setEnableLoadMore(false);//关闭加载更多
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new GBwlpxlistjAdapter(TMSDYDetailsActivity.this);
        adapter.setInterface(TMSDYDetailsActivity.this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String integrtong) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(TMSDYDetailsActivity.this, "token", ""));
        String gString = new Gson().toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().browseMyClazzTerm).tag(TMSDYDetailsActivity.this);
        request.upString(gString, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    // This local shadows the data field and holds the raw "data" value of the
                    // response.
                    Object data = object.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TMSDYDetailsActivity.this);
                        Intent intent = new Intent(TMSDYDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), WlpxXQBean.class);
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null
                                && pxjhBean.getData().size() > 0) {
                            // Page 1 replaces the rows and hides the empty view; a later page
                            // appends to them.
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
                                    adapter.setList(new ArrayList<>());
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
                            // A batch under 20 rows turns load-more off. For example, 12 rows
                            // disable it, while 20 rows leave the setting unchanged.
                            if (pxjhBean.getData().size() < 20) {
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A parsed bean with no rows shows the empty view on page 1, and on
                            // later pages it shows the bean's msg.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else {
                                Toaster.show("" + pxjhBean.getMsg());
                            }
                        }
                    } else if (code == 0 && page == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        adapter.setList(new ArrayList<>());
                    } else {
                        Toaster.show(object.getString("msg"));
                    }
                }
                // Stopping both refresh and load-more here lets the layout leave its loading state
                // whichever branch ran.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // After a failed request, page 1 shows the empty view with no rows, and later
                // pages keep the rows already listed.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The refresh and load-more animations are finished before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void itemClick(int index, WlpxXQBean.DataBean dataBean) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void del(String id) {
    }
}
