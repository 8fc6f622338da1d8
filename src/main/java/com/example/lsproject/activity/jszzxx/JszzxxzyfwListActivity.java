/*
 * Shows a list of homework range items fetched for the paperId in the launching intent, and hands
 * the tapped item back to a listening screen by broadcast. onCreate builds the views, shows the
 * loading dialog and calls getData. getData posts the stored token and yhxlh, with the paperId, as
 * JSON and fills the adapter from the response. Pull-to-refresh and load-more are turned off, so
 * the one request made in onCreate fills the list. A server code of 99 ends the session: every
 * activity in MyApp.activities is finished, stored preferences are cleared and LoginActivity is
 * started.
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JszzxxzyfwListActivity extends BaseActivity implements JszyfwlistjAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    /**
     * Receives this activity as its OnClick listener in initView; itemClick is the override that
     * handles a tapped row.
     */
    private JszyfwlistjAdapter adapter;
    /**
     * Rows backing the adapter; they are cleared and refilled when page is 1 and appended to
     * otherwise.
     */
    private List<ChoseHomeworkAreaBean.DataBean> list;
    private ChoseHomeworkAreaBean pxjhBean;

    String data = "";
    /**
     * Decides in getData's callbacks whether results replace the rows (1) or are appended to them
     * (above 1).
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The loading dialog shown here is closed by cDialog in both onSuccess and onError.
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setEnableRefresh(false);
        list = new ArrayList<>();
        adapter = new JszyfwlistjAdapter(this);
        adapter.setInterface(JszzxxzyfwListActivity.this);
        swipeTarget.setAdapter(adapter);

    }

    @Override
    public void del(String s) {

    }


    private void getData(String data) {
        Map<String, String> paramsMap = new HashMap<>();
        // Token and yhxlh come from SPTools storage, with "" when absent, and are sent with the
        // paperId extra as one JSON object body.
        paramsMap.put("token", SPTools.INSTANCE.get(this, "token", "").toString());
        paramsMap.put("yhxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        paramsMap.put("paperId",getIntent().getStringExtra("paperId"));
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);

        // Tagged with this activity so OkGo can find the request by that tag.
        PostRequest<String> request = OkGo.<String>post(new Urls().pubHomeWorkRange).tag(this);
        request.upString(json, MediaType.parse("application/json"));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // fastjson reads code and data first; only a code of 0 with data present and
                    // not "" leads to the full Gson parse into ChoseHomeworkAreaBean.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // 99 means the account is signed in on another device; the dialog is closed
                    // before all tracked activities, this one included, are finished.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxzyfwListActivity.this);
                        Intent intent = new Intent(JszzxxzyfwListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ChoseHomeworkAreaBean.class);
                        // A non-zero bean code or a missing or empty data array falls to the else
                        // branch: on page 1 the no-data view is shown with an empty adapter list,
                        // and on later pages the bean's msg is toasted.
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                            // Page 1 replaces the rows, so 3 old rows and 5 returned leave 5
                            // shown; a later page appends them, giving 8.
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

                        } else {
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else {
                                Toaster.show("" + pxjhBean.getMsg());
                            }
                        }
                    } else {
                        // Any other code, or code 0 with empty data, shows the server's msg.
                        Toaster.show(jsonObject.getString("msg"));
                    }

                }
                // Runs at the end of every success callback, a null response included, so the
                // spinners and the loading dialog are closed whatever the outcome.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request the first page shows the no-data view, while later pages
                // keep the rows already loaded.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                }
                swipeToLoadLayout.finishRefresh(true);// 完成刷新
                swipeToLoadLayout.finishLoadMore(true);// 完成加载
                cDialog();

            }
        });
    }

    @Override
    public void itemClick(int position, ChoseHomeworkAreaBean.DataBean dataBean) {
        // The broadcast goes out on both the local and the global channel, so a receiver
        // registered on either one gets it.
        Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        // Extras are added only when the launching intent's type is "1": data is "1", path is the
        // item name and params is its id. Otherwise the broadcast carries no extras. The activity
        // then finishes, going back to the screen that listens.
        if (getIntent().getStringExtra("type").equals("1")) {
            intent.putExtra("data","1");
            intent.putExtra("path",dataBean.getName());
            intent.putExtra("params",dataBean.getId());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        this.sendBroadcast(intent);

        finish();

    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load animation before the base class tears the activity
        // down.
        swipeToLoadLayout.finishRefresh(true);// 完成刷新
        swipeToLoadLayout.finishLoadMore(true);// 完成加载
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
    }
}
