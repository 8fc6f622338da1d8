/*
 * Shows a paged list of teacher homework records, 20 rows per page, fetched by POST from
 * teacherHomeWorkList. The first load in onCreate, pull-to-refresh (page reset to 1) and load-more
 * (page raised by one) all go through getData. getData sends the stored token and yhxlh, the page
 * number and the intent's "type" extra. Its success callback replaces or extends the shared list
 * field and hands it to the adapter, and it turns load-more off once a short page arrives. A
 * server code of 99 finishes every activity in MyApp.activities, clears stored preferences and
 * opens LoginActivity. Tapping a row opens JszzxxPyfwListActivity with that row's paper details.
 */
package com.example.lsproject.activity.jszzxx;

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
import com.example.lsproject.adapter.PysjlistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TeacherHomeWorkBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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

public class JszzxxpysjnewListActivity extends BaseActivity implements PysjlistAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    /**
     * Holds only the most recently parsed response, while list below keeps the rows from every
     * page loaded since the last refresh.
     */
    private TeacherHomeWorkBean pxjhBean;
    private List<TeacherHomeWorkBean.DataBean.QueryListBean> list;
    private PysjlistAdapter adapter;
    String data = "";
    /**
     * One-based page number sent as currentPage; refresh resets it, load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Read from the launching intent's "type" extra, sent with every request and passed on to the
     * next screen in itemClick.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        initView();
        // Started before the first request; both callbacks end with cDialog, so it is paired with
        // every outcome.
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典样式
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        //设置下拉刷新监听器
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Re-enabled here because a short or empty later page turns load-more off, and a
                // fresh first page must be able to page again.
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);

            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so getData sends the next page number; onError rolls
                // it back if that request fails.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new PysjlistAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        // Token and yhxlh come from SPTools with an empty-string default, so a missing value is
        // sent as "".
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("yhxlh", (String) SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("currentPage", "" + page);
        // The page size of 20 must match the size check in onSuccess that decides whether more
        // pages remain.
        map.put("maxRows", "20");
        map.put("title", "");
        map.put("type", type);
        // The whole map goes as one JSON body, and upString sends it with the application/json
        // media type.
        String beforePageGson = new Gson().toJson(map);
        Urls urls = new Urls();
        OkGo.<String>post(urls.teacherHomeWorkList).tag(this)
                .upString(beforePageGson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is first read with fastjson only to check code and data
                            // before the full Gson parse into the bean.
                            JSONObject json = JSON.parseObject(response.body()); //获取到json对象
                            int code = json.getInteger("code");
                            Object data = json.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Closes every activity registered in MyApp.activities before
                                // clearing preferences, so the user cannot go back to a screen
                                // tied to the old session.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxpysjnewListActivity.this);
                                Intent intent = new Intent(JszzxxpysjnewListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), TeacherHomeWorkBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // A first page replaces the accumulated rows; any later page
                                    // appends to them.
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
                                            adapter.setList(new ArrayList<TeacherHomeWorkBean.DataBean.QueryListBean>());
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
                                    // Fewer than 20 rows marks the last page. For example, page 3
                                    // returning 7 rows disables load-more. A page of exactly 20
                                    // keeps it enabled, so the next request may come back empty
                                    // and reach the else branch.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty first page shows the no-data view. An empty later
                                    // page shows the server message, keeps the rows
                                    // already loaded and turns load-more off.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<TeacherHomeWorkBean.DataBean.QueryListBean>());

                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(json.getString("msg"));
                            }
                        }
                        // Both indicators are finished whichever gesture started the request, and
                        // also when the response is null.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed first page the list is cleared and the no-data view shown.
                        // On a later page, for example 3, page drops back to 2, so the next
                        // load-more asks for page 3 again.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<TeacherHomeWorkBean.DataBean.QueryListBean>());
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
    public void del(String json) {

    }

    @Override
    public void itemClick(int position, TeacherHomeWorkBean.DataBean.QueryListBean querylistBean) {
        // Sends the tapped row itself plus its paper type, content and id, and its classId as
        // "banjiId". The bean goes through putExtra, so it must be Serializable or Parcelable.
        Intent intent = new Intent(this, JszzxxPyfwListActivity.class);
        intent.putExtra("title", "批阅范围");
        intent.putExtra("TeacherHomeWorkBean", querylistBean);
        intent.putExtra("type", type);
        intent.putExtra("papertype", querylistBean.getPaper().getType());
        intent.putExtra("papercontent", querylistBean.getPaper().getContent());
        intent.putExtra("paperId", querylistBean.getPaper().getId());
        intent.putExtra("banjiId", querylistBean.getClassId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Any pending refresh or load-more indicator is finished before the activity is torn down.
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
