/*
 * Shows a paged list from the zbpx_meetingVedioList endpoint, filtered by a tag chosen from tabs.
 * onCreate builds the views, starts the tag request and loads page 1. net_xkData turns the
 * returned tags into tabs headed by an all-tags tab, and selecting a tab sets tagId and reloads
 * page 1. getData sends token, page, a page size of 20 and tagId, then replaces or appends rows
 * depending on the page; requestSeq makes sure only the newest request's callbacks act. A code of
 * 99 in either response logs the user out, and tapping a row opens its join URL in
 * PublicWebActivity.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.ZbdblistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.VedioTagBean;
import com.example.lsproject.bean.ZbdbBean;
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

/**
 * @Description: 回看直播
 */
public class ZbdblistActivity extends BaseActivity implements ZbdblistAdapter.OnClick, View.OnClickListener {
    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    ListView swipeTarget;
    private ZbdblistAdapter adapter;
    private ZbdbBean pxjhBean;

    private List<ZbdbBean.DataBean.QueryListBean> list;
    String data = "";
    /**
     * One-based page sent as pageIndex. Refresh and tab switches reset it to 1 and load-more
     * increments it; it is decremented again after a failed later page.
     */
    private int page = 1;
    /**
     * Every getData call bumps this counter. Each callback compares the value it captured with the
     * current one and does nothing if a newer request was issued since.
     */
    private int requestSeq = 0;

    private TabLayout tab_layout;
    private VedioTagBean ykzyHlistBean;
    /**
     * Mirrors the tabs in order: index 0 is a placeholder with an empty id for the all-tags tab,
     * followed by one entry per returned tag.
     */
    private List<VedioTagBean.DataBean> listxk;
    /**
     * An empty string means no tag filter; it is sent as tagId on every list request.
     */
    private String tagId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        sDialog(this,"");
        // This page-1 request may still be in flight when tabs are added. If a tab selection then
        // issues a newer request, requestSeq makes this one's response be ignored.
        getData(data);

    }

    private void initView() {
        tab_layout = findViewById(R.id.article_tablayout);
        listxk = new ArrayList<>();
        // Tabs are filled when this request answers; the tab listener registered below is already
        // in place by then, so the first added tab can trigger a load.
        net_xkData();
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh keeps the current tagId, so it reloads page 1 of the selected tag;
                // getData re-enables load-more for page 1.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent, and onError undoes this if that
                // page fails.
                page++;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new ZbdblistAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                int pos = (Integer) tab.getTag();
                // Tab tags are positions: 0 is the all-tags tab, and tag n maps to entry n - 1 of
                // ykzyHlistBean's data. For example, tag 3 selects the third returned tag.
                if (pos == 0) {
                    tagId = "";
                    // Switching tab always restarts at page 1, so rows of different tags are never
                    // appended to one another.
                    page=1;
                    getData(data);
                } else {
                    pos = pos - 1;
                    tagId = ykzyHlistBean.getData().get(pos).getId();
                    page=1;
                    getData(data);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                Log.d("=2Tag==pos===", (Integer) tab.getTag() + tab.getTag().toString());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //重新选择了tab的逻辑
                Log.d("=3Tag==pos===", (Integer) tab.getTag() + tab.getTag().toString());
            }
        });
    }

    private void net_xkData() {
        //将请求参数转换成JSON字符串
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson(); String json = gson.toJson(map);
        //直接上传String 类型的json数据
        OkGo.<String>post(new Urls().VedioTag)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                // 退出登录
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZbdblistActivity.this);
                                Intent intent = new Intent(ZbdblistActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                ykzyHlistBean = GsonUtil.parseJsonWithGson(response.body().toString(), VedioTagBean.class);
                                if (ykzyHlistBean.getCode() == 0 && ykzyHlistBean.getData() != null && ykzyHlistBean.getData().size() > 0) {
                                    if (ykzyHlistBean.getData().size() > 0) {
                                        listxk.clear();
                                        // The all-tags entry gets an empty id, matching the empty
                                        // tagId that means no filter.
                                        VedioTagBean.DataBean dataBean = new VedioTagBean.DataBean();
                                        dataBean.setName("全部");
                                        dataBean.setId("");
                                        // Adding the first tab to an empty TabLayout selects it.
                                        // That fires onTabSelected with tag 0, which issues
                                        // another page-1 request with an empty tagId.
                                        tab_layout.addTab(tab_layout.newTab().setText("全部").setTag(0));
                                        listxk.add(dataBean);
                                        for (int i = 0; i < ykzyHlistBean.getData().size(); i++) {
                                            listxk.add(ykzyHlistBean.getData().get(i));
                                            // Tag i + 1 keeps position 0 free for the all-tags
                                            // tab, which is what onTabSelected relies on when it
                                            // subtracts 1.
                                            tab_layout.addTab(tab_layout.newTab().setText(ykzyHlistBean.getData().get(i).getName()).setTag(i + 1));
                                        }
                                    }
                                    // The tab bar is made visible only when at least one tag came
                                    // back.
                                    tab_layout.setVisibility(View.VISIBLE);
                                } else {
                                    Toaster.show(ykzyHlistBean.getMsg() + "");
                                }
                            } else {
                                //提示数据异常
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                    }
                    // A failed tag request adds no tabs, and the list stays on the unfiltered
                    // request from onCreate.
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    private void getData(String data) {
                //将请求参数转换成JSON字符串
                Map<String, String> map = new HashMap<>();
                map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
                map.put("pageIndex", "" + page);
                map.put("pageSize", "20");
                map.put("tagId", tagId);
                // Captured per request so its callbacks can tell whether they are still the
                // latest. Example: tab A sends seq 4 and tab B sends seq 5; a late reply to 4 is
                // then dropped instead of replacing B's rows.
                final int seq = ++requestSeq;
                // Page 1 is requested by onCreate, refresh or a tab switch, and each of these
                // re-enables the load-more that a short page may have switched off.
                if (page == 1) {
                    swipeToLoadLayout.setEnableLoadMore(true);
                }
                Gson gson = new Gson();
                String json = gson.toJson(map);
                //直接上传String 类型的json数据
                OkGo.<String>post(new Urls().zbpx_meetingVedioList)
                        .tag(this)
                        .upString(json, MediaType.parse("application/json"))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A superseded response returns before touching the list, the
                                // empty view or the refresh state. The newer request's callback
                                // finishes the animations instead.
                                if (seq != requestSeq) {
                                    return;
                                }
                                if (response != null) {
                                    JSONObject jsonObject = JSON.parseObject(response.body());
                                    int code = jsonObject.getInteger("code");
                                    Object data = jsonObject.get("data");
                                    // Code 99 finishes every activity in MyApp.activities, clears
                                    // stored SPTools values and opens LoginActivity. The finish
                                    // calls at the end of onSuccess still run afterwards.
                                    if (code == 99) {
                                        Toaster.show("您的账号已在其他设备登录");
                                        cDialog();
                                        for (int i = 0; i < MyApp.activities.size(); i++) {
                                            MyApp.activities.get(i).finish();
                                        }
                                        // 退出登录
                                        SPTools.INSTANCE.clear(ZbdblistActivity.this);
                                        Intent intent = new Intent(ZbdblistActivity.this, LoginActivity.class);

                                        startActivity(intent);
                                    } else if (code == 0 && data != null && !data.equals("")) {
                                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ZbdbBean.class);
                                        if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                            if (page == 1) {
                                                if (pxjhBean.getData().getQueryList().size() > 0) {
                                                    // A first-page result, including one after a tab
                                                    // switch, replaces all rows shown so far.
                                                    list.clear();
                                                    for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                        list.add(pxjhBean.getData().getQueryList().get(i));
                                                    }
                                                    llNoData.setVisibility(View.GONE);
                                                    adapter.setList(list);
                                                } else {
                                                    llNoData.setVisibility(View.VISIBLE);
                                                    adapter.setList(new ArrayList<>());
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
                                            // Fewer than 20 rows marks the last page. Example: 12
                                            // rows on page 2 turns load-more off until the next
                                            // page-1 request turns it back on.
                                            if (pxjhBean.getData().getQueryList().size() < 20) {
                                                swipeToLoadLayout.setEnableLoadMore(false);
                                            }
                                        } else {
                                            // With no rows, page 1 shows the empty view and clears
                                            // the adapter. A later page shows the server's msg and
                                            // keeps the rows already loaded.
                                            if (page == 1) {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<>());
                                            } else {
                                                Toaster.show(pxjhBean.getMsg() + "");
                                            }
                                        }
                                    } else {
//                                提示数据异常
                                        Toaster.show(jsonObject.getString("msg"));
                                    }
                                }
                                // Both finish calls run on every non-stale path, so whichever
                                // gesture started the request, its animation ends.
                                swipeToLoadLayout.finishRefresh(true);
                                swipeToLoadLayout.finishLoadMore(true);
                                cDialog();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A stale failure is ignored as well, so it can neither roll back
                                // page nor clear rows loaded by the newer request.
                                if (seq != requestSeq) {
                                    return;
                                }
                                // Example: page 4 fails, page returns to 3, and the next pull-up
                                // asks for page 4 again. A failed page 1 empties the list and
                                // shows the empty view.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                } else {
                                    page--;
                                }
                                swipeToLoadLayout.finishRefresh(true);
                                swipeToLoadLayout.finishLoadMore(true);
                                cDialog();
                            }
                        });
    }

    //item的点击事件
    @Override
    public void itemClick(int position, ZbdbBean.DataBean.QueryListBean data) {
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("title", "回看直播");
        intent.putExtra("key", "0");
        // The join URL is passed on exactly as received, unlike the fragment list, which rewrites
        // it through getUrl.
        intent.putExtra("url", data.getAttendeeJoinUrl());
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }
    public String getUrl(String str, String oAuth) {
        // Expects yhxlh to hold a decimal integer, otherwise Integer.parseInt throws. The uid is
        // that number plus 1000000, so "42" gives 1000042, and yhmc is appended unencoded.
        String url = str + "&uid=" +(Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", ""))+1000000) + "&nickName"+"=" + (String) SPTools.INSTANCE.get(this, "yhmc", "");
        Log.d("===url====", url);
        return url;
    }


    @Override
    protected void onDestroy() {
        // Ends any running header or footer animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }
}
