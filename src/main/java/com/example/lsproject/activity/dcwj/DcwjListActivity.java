/*
 * Shows a paged list of surveys fetched from the server, 20 rows per request. onResume and
 * pull-to-refresh reset page to 1, and load-more increments it; each path then calls getData.
 * getData posts the stored token and page number as JSON. On reply it replaces the shared list for
 * page 1 or appends to it for later pages, then hands the list to the adapter. A code of 99
 * finishes every activity in MyApp.activities, clears the stored preferences and opens the login
 * screen. The adapter calls back into itemClick and del to open the question screen or a web page
 * of results.
 */
package com.example.lsproject.activity.dcwj;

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
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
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
 * Registers itself as the adapter's callback target through setInterface, so taps on rows arrive
 * in itemClick and del below.
 */
public class DcwjListActivity extends BaseActivity implements DcwjlistjAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    private DcwjlistjAdapter adapter;
    LinearLayout llNoData;
    String data = "";
    /**
     * The 1-based page number shared by refresh, load-more and both response callbacks. Each
     * request captures its own copy of it for the staleness check.
     */
    private int page = 1;
    private DcwjBean pxjhBean;
    /**
     * Rows gathered across pages. Page 1 clears it and later pages append to it, and the same
     * instance is passed to the adapter each time.
     */
    private List<DcwjBean.DataBean.QueryListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so the list is rebuilt from page
        // 1 after coming back from a survey.
        page = 1;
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
                page = 1;
                getData(data);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. If that request fails, onError
                // lowers it again: a failed page 3 sets it back to 2, so the next swipe asks for
                // page 3 again.
                page++;
                getData(data);
            }
        });

        // Must exist before the first getData, which runs from onResume after onCreate has
        // finished.
        list = new ArrayList<>();

        // 设置适配器
        adapter = new DcwjlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String data) {

        // 封装请求参数
        Map<String, String> map = new HashMap<>();
        // Reads the saved token with an empty-string default, so a missing token is sent as "".
        map.put("token", (String) SPTools.INSTANCE.get(DcwjListActivity.this, "token", ""));
        map.put("pageIndex", page + "");
        // The page this request asks for; a response whose page is no longer current is dropped.
        final int requestPage = page;
        map.put("pageSize", 20 + "");

        // Every value is a string, so the body looks like
        // {"token":"…","pageIndex":"2","pageSize":"20"}.
        Gson gson = new Gson();
        String userJson = gson.toJson(map);

        // Tagging the request with this activity ties it to the activity in OkGo's request
        // bookkeeping.
        PostRequest mPostRequest = OkGo.<String>post(new Urls().showSurvey).tag(this);
        mPostRequest.upString(userJson, MediaType.parse("application/json"));
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (requestPage != page) {
                    return;
                }
                if (null != response) {
                    String jsonData = response.body();
                    // The body is parsed twice: fastjson here reads code and data for the checks,
                    // and Gson later maps the same text into DcwjBean.
                    JSONObject jsonObj = JSON.parseObject(jsonData);
                    int statuscode = jsonObj.getInteger("code");
                    Object object = jsonObj.get("data");
                    // Code 99 means the session is no longer valid. It logs the user out by
                    // closing the tracked activities and clearing stored values before opening
                    // login.
                    if (statuscode == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(DcwjListActivity.this);
                        Intent intent = new Intent(DcwjListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Rows are parsed only for code 0 with a non-null, non-empty data field.
                        // Any other code shows the server's msg.
                        if (statuscode == 0 && object != null && !object.equals("")) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), DcwjBean.class);
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                // Page 1 replaces the rows. Later pages append, so a second page
                                // of 20 leaves 40 rows in the adapter.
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
                                // A page with fewer than 20 rows is taken as the last one, so
                                // load-more is switched off; a full page switches it back on.
                                swipeToLoadLayout.setEnableLoadMore(pxjhBean.getData().getQueryList().size() >= 20);
                            } else {
                                // No rows came back. On page 1 the empty view is shown. On later
                                // pages the rows already loaded stay, and the server message is
                                // shown instead.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                } else {
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(jsonObj.getString("msg"));
                        }
                    }
                }
                // Both finish calls run whichever gesture started the request, so the header and
                // footer stop spinning. This also happens when the response is null.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<String> response) {
                if (requestPage != page) {
                    return;
                }

                // A failed first page clears the list. A failed later page keeps the rows already
                // shown and steps the page number back.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                } else {
                    page--;
                }

                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * Builds the results page address by appending the paper id and token as query parameters. It
     * then opens it in the shared web screen with a fixed title.
     */
    @Override
    public void del(String string) {
        Urls urls = new Urls();
        String url = urls.countSurvey_view + "?paperId=" + string + "&token=" + (String) SPTools.INSTANCE.get(DcwjListActivity.this, "token", "");
        Intent intent = new Intent(DcwjListActivity.this, PublicWebActivity.class);
        intent.putExtra("title", "统计结果");
        intent.putExtra("key", "0");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void itemClick(int i, DcwjBean.DataBean.QueryListBean string) {
        // Rows whose answer state is 1 ignore taps. Any other state opens the question screen with
        // the row's id, which that screen sends as paperId.
        if (string.getAnswerState() != 1) {
            Intent intent = new Intent(DcwjListActivity.this, DcwjQuestionActivity.class);
            intent.putExtra("title", "问卷调查");
            intent.putExtra("id", string.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any header or footer animation still running before the activity is torn down.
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
