/*
 * Shows a paged, pull-to-refresh list of records fetched by POST from zbpx_browseMeeting, and
 * reacts to item taps. The page field is shared state: refresh resets it to 1, load-more
 * increments it, and getData's callbacks step it back when a later page fails or comes back empty.
 * Taps arrive through the adapter's OnClick interface. Status "0" posts an application via sqzb,
 * which reloads page 1 on success. Status "1" opens PublicWebActivity with a join URL built by
 * getUrl. A response code of 99 from either request finishes every activity in MyApp.activities,
 * clears stored preferences and starts LoginActivity.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.ZbpxsqlistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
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

public class ZbsqlistActivity extends BaseActivity implements ZbpxsqlistAdapter.OnClick, View.OnClickListener {

    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    /**
     * Always "" in this class; it is passed to getData, which does not read its parameter.
     */
    String data = "";

    /**
     * One-based page index sent as pageIndex. It must be undone when a page beyond the first
     * fails, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Holds the rows of every loaded page in order and is handed to the adapter whole after each
     * change.
     */
    private List<ZbdbBean.DataBean.QueryListBean> list;
    private ZbpxsqlistAdapter adapter;

    /**
     * Most recent response parsed with Gson; getData reads its rows and message.
     */
    private ZbdbBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The progress dialog opened here is closed by cDialog in the getData callbacks.
        sDialog(ZbsqlistActivity.this, "");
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more because a short earlier page may have turned it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; the failure and empty-result paths lower
                // it again.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        // The list exists before the adapter is set, so the first response can fill it.
        adapter = new ZbpxsqlistAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Sends token, pageIndex and a fixed pageSize of 20 as a JSON body. The reply is first read
     * with fastjson for code and data, then parsed in full into ZbdbBean only when data is
     * present.
     */
    private void getData(String sd) {
        Map<String, String> map = new HashMap<>();
        // The token comes from stored preferences, with "" when none is stored.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("pageIndex", page + "");
        map.put("pageSize", "20");
        final String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().zbpx_browseMeeting)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            final JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            // Code 99 means the session is in use on another device, so the user
                            // is sent back to login.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZbsqlistActivity.this);
                                Intent intent = new Intent(ZbsqlistActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {//信息正确
                                // A missing or empty data field only shows the server message and
                                // leaves the list as it was.
                                if(data==null||data.equals("")){
                                    Toaster.show(object.getString("msg"));
                                }else {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ZbdbBean.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        // Page 1 replaces the rows; later pages append. For
                                        // example, a second page of 20 rows brings the list to 40.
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
                                                adapter.setList(new ArrayList<ZbdbBean.DataBean.QueryListBean>());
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
                                        // Fewer than 20 rows marks the last page. For example, 7
                                        // rows turns load-more off until the next refresh. A final
                                        // page of exactly 20 keeps it on; the next load then
                                        // returns no rows and steps page back.
                                        if (pxjhBean.getData().getQueryList().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                        }
                                    } else {
                                        // With no rows, page 1 shows the empty view and clears the
                                        // adapter. A later page shows the message and undoes the
                                        // increment.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<ZbdbBean.DataBean.QueryListBean>());
                                        } else {
                                            Toaster.show("" + pxjhBean.getMsg());
                                            page--;
                                        }
                                    }
                                }
                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // Runs after every branch, including a null response, so the refresh
                        // header and footer stop and the dialog closes.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error, page 1 shows the empty view with no rows. A later
                        // page only undoes its increment so the same page is retried.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<ZbdbBean.DataBean.QueryListBean>());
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
    public void del(String id) {

    }

    @Override
    public void itemClick(int flag, ZbdbBean.DataBean.QueryListBean bean) {
        if(bean.getStatus().equals("0")){
            sqzb(bean.getId());
        }
        if(bean.getStatus().equals("1")){
            Intent intent = new Intent(ZbsqlistActivity.this, PublicWebActivity.class);
            intent.putExtra("title", "网络直播");
            intent.putExtra("key","0");
            // A null password becomes "" because getUrl calls isEmpty on it.
            intent.putExtra("url", getUrl(bean.getAttendeeJoinUrl(),bean.getPassword()==null?"":bean.getPassword()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Posts token and meetingId to zbpx_shenqingMeeting. On code 0 it reloads from page 1 so the
     * record's new status appears.
     */
    private void sqzb(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("meetingId", id);
        final String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().zbpx_shenqingMeeting)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            final JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZbsqlistActivity.this);
                                Intent intent = new Intent(ZbsqlistActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {//信息正确
                                Toaster.show(object.getString("msg"));
                                // Resets paging the same way a pull-to-refresh does before
                                // reloading.
                                page = 1;
                                swipeToLoadLayout.setEnableLoadMore(true);
                                getData(data);
                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request only shows a toast; the list and page are unchanged.
                        Toaster.show("申请失败，请检查网络");
                    }
                });
    }

    /**
     * Appends uid, nickName and a non-empty password (as token, the join password) with "&", so
     * the join URL must already carry a query string. The uid is the stored "yhxlh" value plus
     * 1000000; for example, "42" gives uid=1000042.
     */
    public String getUrl(String url,String password){
        // When "yhxlh" is not stored, the default "" reaches parseInt, which throws
        // NumberFormatException. The nickname comes from stored "yhmc" and is URI-encoded.
        int uid=Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", ""));
            url=url+"&uid="+((uid+1000000))+"&nickName="+Uri.encode((String)SPTools.INSTANCE.get(this, "yhmc", ""))
                    +(password.isEmpty()?"":"&token="+Uri.encode(password));
        return url;
    }

    @Override
    protected void onDestroy() {
        // Ends any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }
}
