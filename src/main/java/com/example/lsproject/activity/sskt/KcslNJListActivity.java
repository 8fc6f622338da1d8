/*
 * Shows the course recordings of one grade and opens a chosen recording in the in-app web view. It
 * reads the same extras as the timetable list, but getData posts only token, school code and
 * grade, with no page fields. Load-more is switched off, so the whole list comes in one reply and
 * pull-to-refresh reloads it. Tapping a row passes the row's URL through getUrl, which appends the
 * user's id and nickname from stored preferences before PublicWebActivity is started.
 */
package com.example.lsproject.activity.sskt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.KcslNJlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.KcslNjBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class KcslNJListActivity extends BaseActivity implements KcslNJlistjAdapter.OnClick, View.OnClickListener {

    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;

    LinearLayout llNoData;

    private KcslNJlistjAdapter adapter;
    private KcslNjBean pxjhBean;
    /**
     * Rows currently shown; the adapter is handed this same list after each change.
     */
    private List<KcslNjBean.DataBean> list;
    /**
     * Grade value from the "data" extra, sent to the server as "nj".
     */
    String data="";
    String type="";
    String title="";
    /**
     * School code from the "xxbm" extra, sent unchanged in each request.
     */
    String xxbm="";
    private int page = 1;

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssktkcblist);
        setLeftBtn(true);
        // The screen title comes from the "type" extra, which SSKTActivity fills with a fixed
        // label.
        setTextTitle(getIntent().getStringExtra("type"));
        initView();
        getData();
    }
    TextView tv_type;
    TextView tv_title;
    private void initView() {
        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_title = (TextView) findViewById(R.id.tv_title);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data = extras.getString("data");
            type = extras.getString("type");
            title = extras.getString("title");
            xxbm= extras.getString("xxbm");
        }

        tv_type.setText(type);
        tv_title.setText(title);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // There is no paging here, so only pull-to-refresh is offered.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With page at 1, the callback clears and refills the list instead of appending to
                // it.
                page = 1;
                getData();
            }
        });
        list = new ArrayList<>();
        adapter = new KcslNJlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }

    @Override
    public void itemClick(int position, KcslNjBean.DataBean data) {
        Intent intent = new Intent(this, PublicWebActivity.class);
        intent.putExtra("title", "课程实录");
        intent.putExtra("key","0");
        // The row's URL is extended with the user's id and nickname before it is handed to the web
        // view.
        intent.putExtra("url", getUrl(data.getUrl()));
        startActivity(intent);
    }
    /**
     * Appends uid and nickName as query parameters, so url must already contain a query part for
     * the "&" to join it. The uid is the stored "yhxlh" value plus 1000000, so "42" gives
     * uid=1000042. parseInt throws NumberFormatException if the stored value is not a whole
     * number, including the "" default when nothing is stored. Uri.encode percent-encodes the
     * nickname so spaces or non-ASCII characters stay inside one parameter.
     */
    public String getUrl(String url) {
        String url_end = "";
        url_end += (url
                + "&uid="
                + ((Integer.parseInt((String) SPTools.INSTANCE.get(
                this, "yhxlh", ""))) + 1000000) + "&nickName="
                + Uri.encode((String) SPTools.INSTANCE.get(this, "yhmc", "")));
        // Logs the built URL, which carries the user id and nickname.
        Log.d("===url====", url_end);
        return url_end;

    }
    @Override
    public void del(String id) {

    }

    /**
     * 获取年级课程实录列表
     */
    private void getData() {
        // The request carries no page fields, so each reply is treated as the complete list.
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        requestDataMap.put("xxbm",xxbm);
        requestDataMap.put("nj",data);
        String msg = new Gson().toJson(requestDataMap);
        OkGo.<String>post(new Urls().findListByMeetingSchCodePage)
                .tag(this)
                .upString(msg, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // 请求成功，后台返回的业务成功码
                            int code = jsonObject.getInteger("code");
                            // This local data is the reply's data node and hides the grade field
                            // of the same name inside the callback.
                            Object data = jsonObject.get("data");
                            // Code 99 ends the session: every activity in MyApp.activities is
                            // finished, the stored preferences are cleared and the login screen is
                            // opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(KcslNJListActivity.this);
                                Intent intent = new Intent(KcslNJListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), KcslNjBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    // On page 1 the list is cleared before the new rows go in, so
                                    // a refresh replaces the rows instead of duplicating them.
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
                                            adapter.setList(new ArrayList<KcslNjBean.DataBean>());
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
                                    // An empty result on page 1 empties the adapter and shows the
                                    // empty-data view.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<KcslNjBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                // Any other code only shows the server message; the rows already
                                // shown are kept.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Finishing both ends whichever indicator is running, whether it was
                        // started by a refresh or by a load-more.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request on page 1 empties the list and shows the empty-data
                        // view.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<KcslNjBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }


    protected void onDestroy() {
        // Ends any refresh indicator still running before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

}
