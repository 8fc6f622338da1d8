/*
 * Loads once, when the screen opens, the logged-in user's rows from the teachBanji endpoint and
 * shows them in a ListView through JsskbjlistjAdapter. onCreate builds the views, shows a progress
 * dialog and calls getData. The OkGo callback reads the JSON reply's code. On 99 it ends the
 * session and opens login. On 0 with data it fills the shared list. Otherwise it shows the
 * server's msg. Pull-to-refresh and load-more are both switched off, so the one request in
 * onCreate is the only one this screen makes.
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
import com.example.lsproject.adapter.JsskbjlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.PersonEntity;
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

public class JszzxxWdskbjActivity extends BaseActivity implements JsskbjlistjAdapter.OnClick, View.OnClickListener {

    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data = "";
    private JsskbjlistjAdapter adapter;
    private PersonEntity pxjhBean;
    /**
     * The one list instance the adapter is given. Page-1 replies clear and refill it rather than
     * replacing it.
     */
    private List<PersonEntity.DataBean> list;
    /**
     * Nothing in this class changes page, so every reply takes the page == 1 branches below.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The progress dialog opened here is closed by cDialog at the end of both callbacks,
        // whatever the reply.
        sDialog(this, "");
        getData(data);
    }

    @Override
    protected void onDestroy() {
        // Stops any running header or footer animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // With both gestures disabled the user cannot trigger getData again from the list.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setEnableRefresh(false);

        list = new ArrayList<>();
        adapter = new JsskbjlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String TBjName) {

        Map map = new HashMap();
        // token and yhxlh come from SPTools storage, with "" as the default when a key was never
        // saved.
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        map.put("yhxlh", SPTools.INSTANCE.get(this, "yhxlh", ""));
        String toJson = new Gson().toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().teachBanji).tag(this);
        // upString sends the Gson-built JSON as the raw request body with an application/json
        // content type, not as form fields.
        stringPostRequest.upString(toJson, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {

                    // fastjson is used first only to read code and data loosely. The typed Gson
                    // parse happens later, only once code 0 is confirmed.
                    JSONObject parse = JSON.parseObject(response.body());

                    int code = parse.getInteger("code");

                    Object data = parse.get("data");

                    // Code 99 means the account is signed in elsewhere, per the toast. Every
                    // activity in MyApp.activities is finished and all SPTools storage is cleared
                    // before LoginActivity starts, so no screen keeps the old token.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxWdskbjActivity.this);
                        Intent intent = new Intent(JszzxxWdskbjActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        // The whole body is parsed again with Gson so the rows arrive as
                        // PersonEntity.DataBean objects.
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), PersonEntity.class);

                        // Only a non-null, non-empty data array reaches the list. An empty array
                        // goes to the no-data handling below.
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                            if (page == 1) {
                                if (pxjhBean.getData().size() > 0) {
                                    // Clearing first makes a page-1 reply replace the old rows
                                    // instead of adding to them.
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
                            // An empty first page hides the list content behind the no-data view
                            // and hands the adapter a fresh empty list.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else {
                                Toaster.show("" + pxjhBean.getMsg());
                            }

                        }

                    } else {
                        // Reached for any code other than 0 or 99, and for code 0 with missing
                        // data.
                        Toaster.show(parse.getString("msg"));
                    }
                }

                // Runs after every success callback, including a null response, so the indicators
                // stop and the dialog closes in all cases.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A network or parse failure on the first page shows the no-data view rather than
                // leaving stale rows.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                }

                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void del(String id) {

    }

    @Override
    public void itemClick(int position, PersonEntity.DataBean personSore) {



    }
}
