/*
 * Shows a paged list of papers for the signed-in unit and lets the user pick one. onCreate builds
 * the views, shows a loading dialog and calls getData for page 1. Pull-to-refresh resets page to 1
 * and load-more increments it before calling getData again; the response handler then replaces or
 * appends to list depending on page. The intent extra typeurl chooses which list endpoint is
 * queried, and the extra type decides whether a tapped item opens a detail web page or is
 * broadcast back to the caller, closing this screen.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.JSZYLBAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.JSZYLBBean;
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

public class JSZYLBActivity extends BaseActivity implements JSZYLBAdapter.OnClick, View.OnClickListener {
    LinearLayout llNoData;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    private JSZYLBAdapter adapter;
    /**
     * Rows accumulated across loaded pages; page 1 replaces its contents, later pages append, and
     * the same list is handed to the adapter each time.
     */
    private List<JSZYLBBean.DataBean> list;
    String data = "";
    /**
     * 1-based page number sent as currentPage; changed only by refresh, load-more and the rollback
     * in onError.
     */
    private int page = 1;
    private JSZYLBBean pxjhBean;
    /**
     * Set to the live activity in onCreate and cleared in onDestroy, so other code can reach the
     * current list screen while it exists and gets null otherwise.
     */
    public static JSZYLBActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        instance = this;
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The dialog opened here is closed by cDialog in both callbacks of getData.
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // An earlier short page may have turned load-more off, so a refresh turns it back
                // on before reloading from page 1.
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent; onError rolls it back on failure so the
                // next pull retries the same page.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new JSZYLBAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }


    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        // Token and unit code come from stored preferences, with an empty string as the default
        // when a key is missing.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("dwbm", SPTools.INSTANCE.get(this, "dwbm", "").toString());
        map.put("currentPage", page + "");
        // 20 is the page size that the short-page check after parsing compares against.
        map.put("maxRows", "20");
        map.put("title", "");
        String jsonStr = new Gson().toJson(map);
        String url = new Urls().searchPaperList;
        // The launching intent must carry typeurl; the value "0" switches to the exam-paper list,
        // and any other value keeps the paper list.
        if (getIntent().getStringExtra("typeurl").equals("0")) {
            url = new Urls().searchExamPaperList;
        }
        PostRequest postRequest = OkGo.post(url).tag(this);
        postRequest.upString(jsonStr, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    //解析data
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 means the account is in use on another device: every activity
                    // tracked in MyApp.activities is finished, stored preferences are cleared and
                    // the login screen is started.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JSZYLBActivity.this);
                        Intent intent1 = new Intent(JSZYLBActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else {
                        // Only code 0 with a present, non-empty data field is parsed into the
                        // bean; any other code shows the server's msg.
                        if (code == 0 && data != null && !data.equals("")) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), JSZYLBBean.class);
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
                                // Fewer rows than the page size means this was the last page; with
                                // 45 rows the pages hold 20, 20 and 5, and the third one turns
                                // load-more off.
                                if (pxjhBean.getData().size() < 20) {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                }
                            } else {
                                // An empty first page shows the no-data view; an empty later page
                                // toasts the message and turns load-more off.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                } else {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
                // Runs after every branch of onSuccess, code 99 included, so the refresh and load
                // animations and the dialog always end.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows the empty view and clears the adapter; a failed later
                // page undoes the increment from onLoadMore.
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


    @Override
    public void del(String id) {

    }

    @Override
    public void itemClick(int pos, JSZYLBBean.DataBean itemdData) {
        // The launching intent must carry type: "0" opens the paper's detail page in a web view,
        // with its id and the token appended to the selectPaper URL, and "3" returns the choice to
        // the caller; other values do nothing.
        if (getIntent().getStringExtra("type").equals("0")) {
            Intent intentt = new Intent(this, PublicWebActivity.class);
            intentt.putExtra("title", "试卷详情");
            intentt.putExtra("key", "1");
            intentt.putExtra("url", Urls.selectPaper + itemdData.getId() + "&token=" + (String) SPTools.INSTANCE.get(this, "token", ""));
            intentt.putExtra("path", itemdData.getTitle());
            intentt.putExtra("paperId", itemdData.getId());
            intentt.putExtra("typeurl", getIntent().getStringExtra("typeurl"));
            startActivity(intentt);
        }
        if (getIntent().getStringExtra("type").equals("3")) {
            // The chosen paper's title and id are sent through both the local broadcast manager
            // and a system-wide broadcast, and then this screen closes.
            Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
            intent.putExtra("data", "3");
            intent.putExtra("path", itemdData.getTitle());
            intent.putExtra("paperId", itemdData.getId());
            LocalBroadcastManager.getInstance(JSZYLBActivity.this).sendBroadcast(intent);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends any running refresh or load animation before the activity goes away.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        // Cleared only while it still refers to this activity, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
