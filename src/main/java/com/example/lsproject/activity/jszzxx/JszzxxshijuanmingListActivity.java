/*
 * Loads once, by POST to pubHomeWorkRange, the list of ChoseHomeworkAreaBean entries for the id
 * passed in the intent's "banjiSign" extra. Refresh and load-more are both disabled and no
 * listeners are set, so getData runs only from onCreate and page stays 1. Tapping an entry
 * broadcasts the chosen entry's name and id to whichever screen is listening, then closes this
 * screen. A server code of 99 finishes every activity in MyApp.activities, clears stored
 * preferences and opens LoginActivity.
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
import com.example.lsproject.adapter.JszyfwlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.ChoseHomeworkAreaBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JszzxxshijuanmingListActivity extends BaseActivity implements JszyfwlistjAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    private ChoseHomeworkAreaBean pxjhBean;
    /**
     * Rows currently shown by the adapter; with page fixed at 1 a successful load always replaces
     * them.
     */
    private List<ChoseHomeworkAreaBean.DataBean> list;
    private JszyfwlistjAdapter adapter;
    /**
     * Passed to getData, but the request body is built only from preferences and the intent extra.
     */
    String data = " ";
    /**
     * Nothing in this class changes page, so every callback takes its page == 1 branch.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        getData(data);

    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典样式
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // With both gestures off and no listeners attached, the list cannot be reloaded from this
        // screen.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setEnableRefresh(false);
        list = new ArrayList<>();
        adapter = new JszyfwlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("yhxlh", (String) SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        // The request's paperId value is read from the "banjiSign" extra, not from an extra named
        // paperId.
        map.put("paperId", getIntent().getStringExtra("banjiSign"));
        String beforePageGson = new Gson().toJson(map);
        Urls urls = new Urls();
        OkGo.<String>post(urls.pubHomeWorkRange).tag(this)
                .upString(beforePageGson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads code and data first; the full Gson parse happens only
                            // when code is 0 and data is present.
                            JSONObject json = JSON.parseObject(response.body()); //获取到json对象
                            int code = json.getInteger("code");
                            Object data = json.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Every activity in MyApp.activities is finished before
                                // preferences are cleared and login is opened.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxshijuanmingListActivity.this);
                                Intent intent = new Intent(JszzxxshijuanmingListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ChoseHomeworkAreaBean.class);
                                // The response data is a list here, so an empty or null list
                                // counts as no data.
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
                                            adapter.setList(new ArrayList<ChoseHomeworkAreaBean.DataBean>());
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
                                } else {
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<ChoseHomeworkAreaBean.DataBean>());

                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(json.getString("msg"));
                            }
                        }
                        // Both indicators are finished even when the response is null; no progress
                        // dialog is started in this class.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first load clears the adapter and shows the no-data view.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<ChoseHomeworkAreaBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });

    }

    @Override
    public void del(String json) {

    }

    @Override
    public void itemClick(int position, ChoseHomeworkAreaBean.DataBean dataBean) {
        // The action string must match the one the receiving screen registers for.
        Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        // Only when the caller passed type "1" does the broadcast carry data "1", the entry's name
        // as "path" and its id as "params". For any other type it is sent with no extras.
        if (getIntent().getStringExtra("type").equals("1")) {
            intent.putExtra("data", "1");
            intent.putExtra("path",dataBean.getName());
            intent.putExtra("params",dataBean.getId());
        }
        // The same intent goes through LocalBroadcastManager for in-process receivers and through
        // sendBroadcast for system-registered ones, so a receiver registered either way gets it;
        // finish then returns to the caller.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Any pending indicator is finished before super.onDestroy tears the activity down.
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
