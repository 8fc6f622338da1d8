/*
 * Shows a paged list of consultation questions and opens a detail screen for a tapped row.
 * onCreate builds the pull-to-refresh list and calls getData for page 1. Pulling down resets the
 * page to 1, and pulling up increments it. Each getData call posts the current page along with the
 * stored token and yhxlh. The callback replaces the rows on page 1, appends them on later pages,
 * and turns load-more off once a page comes back short. The page field and the row list are shared
 * between the listeners and the callbacks, so page must be set before getData runs.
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
import com.example.lsproject.adapter.ZxdylistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.AnserBean;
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
 * Receives row taps from ZxdylistAdapter through its OnClick interface; itemClick is the handler
 * that acts on them.
 */
public class JszzxxZxdylistActivity extends BaseActivity implements ZxdylistAdapter.OnClick,View.OnClickListener{
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    private ZxdylistAdapter adapter;
    /**
     * Rows gathered across every page loaded since the last refresh; page 1 clears it and later
     * pages add to its end.
     */
    private List<AnserBean.DataBean.QueryListBean> list;
    String data = "";

    /**
     * Last parsed response, replaced on each call that returns code 0 with a non-empty data field.
     */
    private AnserBean pxjhBean;
    /**
     * 1-based page number sent as currentPage; the listeners change it before each request, and
     * onError steps it back when a later page fails.
     */
    private int page =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // sDialog is called before the first request; both callbacks end with cDialog.
        sDialog(this,"");
        getData(data);
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(JszzxxZxdylistActivity.this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(JszzxxZxdylistActivity.this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before getData so the callback takes the replace branch; load-more is
                // re-enabled because a short last page may have turned it off.
                page =1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; if the request fails, onError lowers it again so
                // the next pull asks for the same page.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new ZxdylistAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String data) {
        Map<String,String> paramsMap = new HashMap<>();
        // A value missing from SPTools is sent as an empty string, since "" is the default passed
        // in.
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        paramsMap.put("yhxlh",(String) SPTools.INSTANCE.get(this,"yhxlh",""));
        paramsMap.put("currentPage",""+page +"");
        // The page size of 20 is matched by the size check below, where a page with fewer rows is
        // taken as the last one.
        paramsMap.put("maxRows","20");
        String params = new Gson().toJson(paramsMap);
        PostRequest<String> request = OkGo.<String>post(new Urls().consultationQuestionList)
                //请求的地址
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .upString(params, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null){
                    JSONObject jo =JSON.parseObject(response.body());
                    int code = jo.getInteger("code");
                    Object data = jo.get("data");
                    // Code 99 finishes every activity held in MyApp.activities, clears the stored
                    // SPTools values including the token, and opens LoginActivity, so the user
                    // must log in again.
                    if (code == 99){
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxZxdylistActivity.this);
                        Intent intent = new Intent(JszzxxZxdylistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else if (code== 0){
                        // Code 0 with a null or empty data field only shows the server message and
                        // leaves the loaded rows as they were.
                        if (data == null || data.equals("")) {
                            Toaster.show(jo.getString("msg"));
                        } else {
                            // The body is parsed a second time, now into AnserBean, to reach the
                            // typed row list.
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), AnserBean.class);
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                // Page 1 replaces the rows, so a refresh drops everything loaded
                                // before it.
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
                                // Example: 45 matching rows come back as pages of 20, 20 and 5;
                                // the third page holds fewer than 20, so load-more is switched off
                                // there.
                                if (pxjhBean.getData().getQueryList().size() < 20) {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                }
                            } else {
                                // An empty result on page 1 shows the no-data view. On later pages
                                // the message appears, the loaded rows stay and load-more turns off.
                                if (page ==1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                }else{
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                    Toaster.show(pxjhBean.getMsg() + "");
                                }
                            }
                        }
                    }else {
                        Toaster.show(jo.getString("msg"));
                    }
                }
                // Runs after every branch, including code 99 and a null response, so the refresh
                // and load-more indicators stop and cDialog is called each time.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failure on page 1 clears the list and shows the no-data view. On later pages
                // the rows stay and page drops by one, so the failed page is the one requested
                // next.
                if (page ==1) {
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
    public void itemClick(int i, AnserBean.DataBean.QueryListBean bean) {
        // Passes the tapped row's fields to JsZxdyDateListActivity. Content and id go through
        // string concatenation, so a null value arrives as the text "null".
        Intent intent =new Intent(this,JsZxdyDateListActivity.class);
        intent.putExtra("title","咨询答疑");
        intent.putExtra("titletv",bean.getContent()+"");
        intent.putExtra("name",bean.getYhName());
        intent.putExtra("id",bean.getId()+"");
        intent.putExtra("createName",bean.getCreateName());
        intent.putExtra("date",bean.getCreateDate());
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
