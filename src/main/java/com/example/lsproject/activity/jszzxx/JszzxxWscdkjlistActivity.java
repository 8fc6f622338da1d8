/*
 * Shows a paged list of entries from the selectBJZPList endpoint, 20 rows per request, through
 * WscdkjlistAdapter. Pull-to-refresh resets to page 1 and turns load-more back on. Load-more
 * raises page and requests the next slice. Each reply either replaces the shared list (page 1) or
 * appends to it. A short or empty page switches load-more off. A failed later page moves page back
 * one, so the next load-more asks for the same page again. Code 99 ends the session as in the
 * other list screens.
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
import com.example.lsproject.adapter.WscdkjlistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WscdzpBean;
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

public class JszzxxWscdkjlistActivity extends BaseActivity implements WscdkjlistAdapter.OnClick, View.OnClickListener {

    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data = "";
    private WscdkjlistAdapter adapter;
    private WscdzpBean pxjhBean;
    /**
     * Shared, adapter-owned list: cleared on page 1, appended to on later pages.
     */
    private List<WscdzpBean.DataBean.QueryListBean> list;
    /**
     * One-based page number sent as currentPage. It is raised before a load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        sDialog(this, "");
        getData(data);
    }

    @Override
    protected void onDestroy() {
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
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is re-enabled because an earlier short or empty page may have switched
                // it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request. For example, with page 2 shown, load-more
                // asks for 3, and an error sets page back to 2.
                page++;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new WscdkjlistAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String TBjName) {

        Map map = new HashMap();
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        // The server key is xlh, but the value is the stored yhxlh entry.
        map.put("xlh", SPTools.INSTANCE.get(this, "yhxlh", ""));
        map.put("currentPage", page + "");
        // This 20 must match the 20 in the short-page check below, or load-more would stop early
        // or run one page too long.
        map.put("maxRows", "20");
        String toJson = new Gson().toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().selectBJZPList).tag(this);
        stringPostRequest.upString(toJson, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {

                    JSONObject parse = JSON.parseObject(response.body());

                    int code = parse.getInteger("code");

                    Object data = parse.get("data");

                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxWscdkjlistActivity.this);
                        Intent intent = new Intent(JszzxxWscdkjlistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), WscdzpBean.class);

                        if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                            if (page == 1) {
                                if (pxjhBean.getData().getQueryList().size() > 0) {
                                    // Clearing makes a refresh replace the rows rather than
                                    // duplicate them.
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
                                    // Later pages are appended, so the rows already shown stay in
                                    // place.
                                    for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                        list.add(pxjhBean.getData().getQueryList().get(i));
                                    }
                                    // The adapter gets the same list instance again after the new
                                    // rows are added.
                                    adapter.setList(list);
                                }
                            }

                            // a short page means there is nothing more to load
                            if (pxjhBean.getData().getQueryList().size() < 20) {
                                // Load-more stays off until the next refresh turns it back on.
                                // With exactly 40 rows, pages 1 and 2
                                // are both full. Page 3 then comes back empty and shows the
                                // server's msg instead.
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }

                        } else {
                            // A first page with no rows shows the no-data view.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else {
                                // Reached when a later page has no rows; load-more turns off.
                                swipeToLoadLayout.setEnableLoadMore(false);
                                Toaster.show("" + pxjhBean.getMsg());
                            }

                        }

                    } else {
                        // A non-zero code, or code 0 with missing data, shows the server msg. On a
                        // later page it also undoes the page++ from load-more.
                        Toaster.show(parse.getString("msg"));
                        if (page > 1) {
                            page--;
                        }
                    }
                }

                // Both indicators are finished after every success callback, whichever branch ran.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure, page 1 shows the no-data view. A later page keeps its rows and steps
                // page back by one, e.g. 3 becomes 2.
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
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void del(String id) {

    }

    @Override
    public void itemClick(int position, WscdzpBean.DataBean.QueryListBean listBean) {



    }
}
