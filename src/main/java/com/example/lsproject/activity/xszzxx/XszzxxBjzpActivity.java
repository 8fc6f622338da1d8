/*
 * Loads a paged list of class works for the class id saved in preferences and shows it in a
 * ListView inside a SmartRefreshLayout. page is the shared cursor. Pull-to-refresh resets it to 1
 * and turns load-more back on, load-more increments it, and getData sends it with a page size of
 * 20. A first page replaces the rows, later pages are appended, and a page shorter than 20 turns
 * load-more off. A failed later page steps page back so it is asked for again. Tapping a row opens
 * XszzxxKjDatelistActivity with that row's fields as extras.
 */
package com.example.lsproject.activity.xszzxx;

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
import com.example.lsproject.adapter.ClassjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.MyClassBeanZP;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 功能：班级作品
 */
public class XszzxxBjzpActivity extends BaseActivity implements ClassjAdapter.OnClick, View.OnClickListener {

    String data = "";
    /**
     * One-based page number sent as currentPage. The refresh and load-more listeners change it,
     * and onError rolls it back.
     */
    private int page = 1;
    private MyClassBeanZP pxjhBean;
    /**
     * Rows from all loaded pages. The adapter gets this list again after each change.
     */
    private List<MyClassBeanZP.DataBean.QueryListBean> list;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private ClassjAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        sDialog(XszzxxBjzpActivity.this, "");
        // The first load uses page 1. sDialog here is paired with cDialog at the end of both
        // callbacks.
        getData(data);
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching, so the reply is handled as a first page and replaces the
                // list.
                page = 1;
                // Undoes load-more being turned off by an earlier short or empty page.
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. onError decrements it again, so a failed page is
                // asked for again on the next load-more.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new ClassjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String dataa) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // The stored class id is turned into a string with toString. maxRows fixes the page size
        // at 20, which the short-page check below relies on.
        map.put("bjid", SPTools.INSTANCE.get(this, "bjId", "").toString());
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        Gson gson = new Gson();
        String route = gson.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().myClassWorkList).tag(XszzxxBjzpActivity.this);
        postRequest.upString(route, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 ends the session: every activity in MyApp.activities is
                            // finished, stored preferences are cleared and the login screen is
                            // started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(XszzxxBjzpActivity.this);
                                Intent huitongIntent = new Intent(XszzxxBjzpActivity.this, LoginActivity.class);
                                startActivity(huitongIntent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), MyClassBeanZP.class);
                                // Only a non-null, non-empty queryList counts as rows. Anything
                                // else goes to the empty-page branch below.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList()!=null&&pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 replaces the rows and later pages append them. For
                                    // example, 20 rows on page 1 and then 5 on page 2 leave 25
                                    // rows in list.
                                    if (page == 1) {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<MyClassBeanZP.DataBean.QueryListBean>());
                                        }
                                    } else {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }

                                    }
                                    // A page with fewer than 20 rows is taken as the last one. If
                                    // the last page has exactly 20 rows, load-more stays on, and
                                    // the next, empty reply turns it off in the branch below.
                                    if (pxjhBean.getData().getQueryList().size()<20){
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty first page shows the no-data view. An empty later
                                    // page toasts the server msg, keeps the loaded rows and turns load-more off.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<MyClassBeanZP.DataBean.QueryListBean>());
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                // Codes other than 0 and 99, or code 0 with empty data, only toast
                                // the msg and leave the rows as they are.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both finish calls run on every success path, so the indicator of
                        // whichever gesture started the load stops.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the rows and shows no-data. On a later page
                        // only the counter is rolled back, so the loaded rows stay.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<MyClassBeanZP.DataBean.QueryListBean>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, MyClassBeanZP.DataBean.QueryListBean queryListBean) {
        // Passes the tapped row's fields to the detail screen as extras. The id is turned into a
        // string by concatenation.
        Intent intent = new Intent(this, XszzxxKjDatelistActivity.class);
        intent.putExtra("title", "作品详情");
        intent.putExtra("titletv", queryListBean.getTitle());
        intent.putExtra("id", queryListBean.getId() + "");
        intent.putExtra("desp", queryListBean.getDesp());
        intent.putExtra("fileType", queryListBean.getFileType());
        intent.putExtra("createName", queryListBean.getJiaoShiName());
        intent.putExtra("realUrl", queryListBean.getRealUrl());
        intent.putExtra("url", queryListBean.getUrl());
        intent.putExtra("date", queryListBean.getCreateDate());
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // Stops any refresh or load-more indicator before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
