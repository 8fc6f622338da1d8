/*
 * Lists consultation questions in pages of 20 from a POST endpoint, with pull-to-refresh,
 * load-more, and a button that opens a question-asking screen. onCreate builds the views and
 * requests page 1. Refresh resets page to 1, and load-more increments it. getData sends the
 * current page and writes the response into the shared list. The first page replaces the list and
 * later pages append to it. A server code of 99 finishes all tracked activities, clears stored
 * preferences and opens login. Tapping a row opens a detail screen with that row's fields. A
 * result code of 2 from the ask screen reloads page 1.
 */
package com.example.lsproject.activity.xszzxx;

import android.app.Activity;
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
import com.example.lsproject.adapter.CounseljAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.CounselBean;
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

public class XszzxxZxdyActivity extends BaseActivity implements CounseljAdapter.OnClick, View.OnClickListener {


    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private CounselBean pxjhBean;
    String data="";
    /**
     * This is the 1-based page number sent as currentPage. Refresh, load-more, onError and
     * onActivityResult all change it before or after a request.
     */
    private int page = 1;
    private CounseljAdapter adapter;
    /**
     * Adapter rows build up here across pages. It is cleared only when a non-empty page 1 arrives.
     */
    private List<CounselBean.DataBean.QueryListBean> list;
    /**
     * onActivityResult tests for the literal 1, which equals this value.
     */
    private static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The sDialog call pairs with cDialog, which both the success and error callbacks of
        // getData call.
        sDialog(this,"");
        getData(data);
    }

    private void initView() {
        setRightBtn(true, "提问", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(XszzxxZxdyActivity.this,XszzxxZxdyFqtwDatelistActivity.class);
                // The ask screen is started for a result so that onActivityResult can reload the
                // list when it returns.
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success handler replace the list instead of appending.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onError moves it back if the request
                // fails.
                page=page+1;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new CounseljAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * The str argument is not read. Only the page field and the stored token and yhxlh values
     * decide what is requested.
     */
    private void getData(String str) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("yhxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        params.put("currentPage", page + "");
        // This page size is the same 20 used for the load-more threshold below.
        params.put("maxRows", "20");
        String json = new Gson().toJson(params);
        // The request is tagged with this activity.
        PostRequest p = OkGo.<String>post(new Urls().consultationQuestionStList).tag(this);
        p.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Whatever the body contains, the refresh and load-more indicators are finished
                // after this block.
                if (response != null) {
                    JSONObject jsonObjecte = JSON.parseObject(response.body().toString());
                    // code 99: the session was taken over by another device
                    if (jsonObjecte.getInteger("code") == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        // Each activity in MyApp.activities is finished in turn, including this
                        // one if it is registered there.
                        for (int i = 0; i < MyApp.activities.size(); i++) {//所有的都消失
                            Activity activitys = (Activity) MyApp.activities.get(i);
                            activitys.finish();
                        }
                        // The stored values are cleared, so the next getData would send empty
                        // token and yhxlh strings.
                        SPTools.INSTANCE.clear(XszzxxZxdyActivity.this);
                        Intent intent = new Intent(XszzxxZxdyActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The bean is parsed only for code 0 with a data field that is neither
                        // null nor an empty string. Anything else shows the server's msg.
                        if (jsonObjecte.getInteger("code") == 0 && jsonObjecte.get("data") != null && !jsonObjecte.get("data").equals("")) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), CounselBean.class);


                            // The non-empty branch keeps the no-data view hidden and updates the
                            // adapter.
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                // Page 1 clears and refills the list. Later pages append, so rows
                                // from earlier pages stay above the new ones.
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
                                // A full page of 20 or more rows keeps load-more on, because there
                                // may be more rows. For example, 20 rows leaves it enabled, while
                                // 7 rows disables it.
                                swipeToLoadLayout.setEnableLoadMore(pxjhBean.getData().getQueryList().size() >= 20);
                            } else {
                                // An empty first page shows the no-data view; an empty later page
                                // shows the server message and turns load-more off.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                } else {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(jsonObjecte.getString("msg"));
                        }
                    }

                }
                // Both indicators are finished whether refresh or load-more started the request.
                swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
                swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {

                // A failed first page shows the no-data view with an empty list. A failed later
                // page keeps the rows already loaded.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                } else {
                    // This undoes the increment from onLoadMore. If page 3 fails, page goes back
                    // to 2, and the next load-more asks for 3 again.
                    page = page - 1;
                }
                swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
                swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
                cDialog();


            }


        });

    }

    @Override
    public void itemClick(int pos, CounselBean.DataBean.QueryListBean qureyCounselBean) {


        // The detail screen gets the row's content, names, id and creation date as string extras.
        // The content and id are prefixed with an empty string so that null becomes the string
        // "null".
        Intent intent = new Intent(this, XszzxxZxdyDateListActivity.class);
        intent.putExtra("title", "咨询答疑");
        intent.putExtra("titletv", ""+qureyCounselBean.getContent());
        intent.putExtra("name", qureyCounselBean.getYhName());
        intent.putExtra("id", ""+qureyCounselBean.getId());
        intent.putExtra("createName", qureyCounselBean.getCreateName());
        intent.putExtra("date", qureyCounselBean.getCreateDate());
        startActivity(intent);

    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // The refresh and load-more indicators are finished before the activity is destroyed.
        swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
        swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 for request 1 resets the page and reloads the first page, which
        // replaces the list.
        if (resultCode==2&&requestCode==1){
            page = 1;
            getData("");
        }

    }
}
