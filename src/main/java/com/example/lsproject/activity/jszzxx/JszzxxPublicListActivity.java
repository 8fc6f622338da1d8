/*
 * Shows a paged list of teacher homework items from the teacherHomeWorkList endpoint, 20 rows per
 * page, in a ListView inside a SmartRefreshLayout, and returns the tapped item by broadcast. The
 * page field is shared by pull-to-refresh, load-more and the request callbacks: refresh resets it
 * to 1, load-more adds 1, and a failed later page takes 1 back. A success with code 0 is parsed
 * with Gson; page 1 replaces the rows and later pages append to them. Code 99 logs the user out.
 * Both callbacks end the refresh and load-more spinners.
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
import com.example.lsproject.adapter.JsbzzylistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TeacherHomeWorkBean;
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

public class JszzxxPublicListActivity extends BaseActivity implements JsbzzylistjAdapter.OnClick, View.OnClickListener {


    //<editor-fold desc="属性组件 Property">
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    private TeacherHomeWorkBean pxjhBean;

    private JsbzzylistjAdapter adapter;
    /**
     * Holds every row loaded so far across pages; the adapter is handed this same list.
     */
    private List<TeacherHomeWorkBean.DataBean.QueryListBean> list;

    String data = "";
    /**
     * The 1-based page that the next request asks for.
     */
    private int page = 1;

    LinearLayout llNoData;

    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The first load runs with page 1, before any pull gesture.
        getData(data);
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        //设置 Header 为 经典 样式
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典 样式
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is re-enabled here because a short page earlier turned it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        //上拉加载
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request. onError lowers it again, so a failed page
                // 3 leaves page at 2 and the next pull asks for 3 again.
                page += 1;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new JsbzzylistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);


    }

    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        // Token and yhxlh come from values saved by SPTools, with "" when missing.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("yhxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        map.put("title", "");
        // The body is one JSON object of five string fields, e.g. currentPage "2" and maxRows
        // "20".
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().teacherHomeWorkList).tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!=null){
                            // Fastjson reads only code and data first; the full Gson parse runs
                            // only when code is 0 and data is present.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object usesdata = jsonObject.get("data");
                            // Code 99 finishes every activity in MyApp.activities, clears all
                            // stored values and opens LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxPublicListActivity.this);
                                Intent intent = new Intent(JszzxxPublicListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && usesdata != null && !usesdata.equals("")) {
                                //根据返回的字符串信息，进行解析，并判断是否执行成功
                                //把接收的json数据转成对象
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), TeacherHomeWorkBean.class);
                                if (pxjhBean.getCode() == 0 &&
                                        pxjhBean.getData().getQueryList() != null &&
                                        pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 clears old rows first, so a refresh replaces the list
                                    // instead of adding to it.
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
                                        // Later pages append to the rows already shown.
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // A page with fewer than 20 rows is taken as the last one. For
                                    // example, page 3 with 7 rows is appended and load-more is
                                    // turned off; a full page of 20 leaves it on.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty first page shows the no-data view. An empty later
                                    // page shows the server's msg and turns load-more off.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                // Reached for any code other than 0 or 99, or for code 0 with null
                                // or empty data; the server's msg is shown.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both finish calls run whichever gesture started the request, so no
                        // spinner is left running.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failure on page 1 shows the empty view with an empty adapter; a
                        // failure on a later page keeps the rows already loaded.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        } else {
                            page -= 1;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }

    @Override
    public void del(String i) {

    }

    @Override
    public void itemClick(int i, TeacherHomeWorkBean.DataBean.QueryListBean bean) {
        Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        // Launch types "0" to "3" are copied into "data", with the paper title as "path"; any
        // other type sends the intent with no extras.
        if (getIntent().getStringExtra("type").equals("0")){
            intent.putExtra("data","0");
            intent.putExtra("path",bean.getPaper().getTitle());
        } else if (getIntent().getStringExtra("type").equals("1")){
            intent.putExtra("data","1");
            intent.putExtra("path",bean.getPaper().getTitle());
        } else if (getIntent().getStringExtra("type").equals("2")){
            intent.putExtra("data","2");
            intent.putExtra("path",bean.getPaper().getTitle());
        } else if (getIntent().getStringExtra("type").equals("3")){
            intent.putExtra("data","3");
            intent.putExtra("path",bean.getPaper().getTitle());
        }
        // The intent goes through LocalBroadcastManager and also through the system broadcast, so
        // a receiver registered either way gets it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendBroadcast(intent);
        // The list closes right after sending, returning to the screen that opened it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The spinners are stopped before the layout is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
