/*
 * Shows the student's own works as a paged list, lets the user switch a work's share state and
 * opens a detail screen when a row is tapped. onCreate binds the views in initView, shows a
 * progress dialog and fetches page 1. Refresh sets page to 1 and load-more raises it before
 * calling getData. getData's callbacks fill the shared list, toggle the empty view and set
 * load-more from each page's size. A share toggle goes from the adapter to del, which picks the
 * opposite state and passes it to share. A successful share resets page to 1 and reloads, so the
 * list shows the new state.
 */
package com.example.lsproject.activity.xszzxx;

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
import com.example.lsproject.adapter.ClassmyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.MyClassBean;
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
 * 我的作品
 */
public class XszzxxWdzpActivity extends BaseActivity implements ClassmyjAdapter.OnClick, View.OnClickListener {
    /**
     * Bound in initView. The getData callbacks use these views, so initView must run before any
     * request.
     */
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data = "";
    private MyClassBean myClassBean;
    private ClassmyjAdapter adapter;
    /**
     * Rows shown so far across pages. Only a non-empty page 1 clears it, and the adapter gets it
     * after each change.
     */
    private List<MyClassBean.DataBean.QueryListBean> list;
    /**
     * Page number sent as currentPage, starting at 1. It is set by refresh, load-more and share,
     * and lowered again when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Last parsed response; the empty-page branch shows its msg.
     */
    private MyClassBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        // The title comes from the launching intent's title extra.
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // Closed by cDialog in getData's callbacks.
        sDialog(this, "");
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
                // Refresh only resets the page. Load-more is then switched on or off from the size
                // of the page that comes back.
                page = 1;
                //这里是获取列表数据的方法
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; onError and the empty-page branch lower it again.
                page++;
                //这里是获取列表数据的方法
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new ClassmyjAdapter(this);
        // Row taps go to itemClick and share toggles go to del.
        adapter.setInterface(this);

        swipeTarget.setAdapter(adapter);
    }

    /**
     * Callers must set page first because the body reads it. The serial is sent under the key xlh,
     * and maxRows 20 matches the check against 20 rows that marks the last page.
     */
    private void getData(String datastr) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("xlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The request is tagged with this activity and its map goes to the myWorkList endpoint as
        // a JSON body.
        PostRequest<String> post = OkGo.<String>post(new Urls().myWorkList)
                .tag(this);
        post.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads code and data first. The whole body is parsed into
                            // MyClassBean only when code is 0 and data is present and not an empty
                            // string.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 shows a logged-in-elsewhere notice. It then finishes every
                            // activity in MyApp.activities, clears the SPTools store and opens
                            // LoginActivity.
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++)
                                {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(XszzxxWdzpActivity.this);
                                Intent intent2 = new Intent(XszzxxWdzpActivity.this, LoginActivity.class);
                                startActivity(intent2);
                            }else {
                                if (code == 0 && data != null && !data.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), MyClassBean.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        // Page 1 replaces the whole list, so a reload after a
                                        // share change shows fresh rows and no duplicates.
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

                                            // Later pages append, so a second page of 20 rows
                                            // grows the list from 20 to 40.
                                            if (pxjhBean.getData().getQueryList().size() > 0) {
                                                llNoData.setVisibility(View.GONE);

                                                for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }

                                        }
                                        // Every non-empty page sets load-more. A full page of 20
                                        // turns it on and fewer turn it off, so a refresh after
                                        // the last page brings it back.
                                        if (pxjhBean.getData().getQueryList().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                        } else {
                                            swipeToLoadLayout.setEnableLoadMore(true);
                                        }

                                    } else {
                                        // An empty or unsuccessful page 1 shows the no-data view.
                                        // On later pages the rows already shown stay, the server
                                        // message appears and load-more turns off.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            // The counter goes back to the last page that returned
                                            // rows, so it matches what is shown. For example,
                                            // after an empty page 4 it returns to 3.
                                            page--;
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                            Toaster.show("" + pxjhBean.getMsg());
                                        }
                                    }
                                } else {
                                    // Any other code, or a missing or empty data field, only shows
                                    // the server's msg.
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                }
                        // Both indicators and the dialog close after every response, whichever
                        // gesture started the request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    // 该方法在请求失败的时候会回调
                    @Override
                    public void onError(Response<String> response) {
                        // A failed page 1 empties the adapter and shows the no-data view. A failed
                        // later page keeps the rows and steps page back by one.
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
    public void del(int position, MyClassBean.DataBean.QueryListBean listBean) {
        // Picks the opposite share state: 0 becomes 1, 1 becomes 0, and any other state sends 0.
        String status = "0";
        if (listBean.getState() == 0) {
            status = "1";
        } else if (1 == listBean.getState()) {
            status = "0";
        }
        share(listBean.getId(), status, position);
    }

    /**
     * Posts the token, the work id and the new state as JSON to the shareWork endpoint. No dialog
     * is opened here, and the reload that follows success closes the indicators.
     */
    private void share(int workId, String state, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(XszzxxWdzpActivity.this, "token", ""));
        map.put("workId", workId + "");
        map.put("state", state);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest<String> post = OkGo.<String>post(new Urls().shareWork)
                .tag(this);
        post.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            // Code 99 is handled the same way as in getData: notice, finish all
                            // activities, clear the store and open login.
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++)
                                {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(XszzxxWdzpActivity.this);
                                Intent intent2 = new Intent(XszzxxWdzpActivity.this, LoginActivity.class);
                                startActivity(intent2);
                            }else {
                                // On success the list reloads from page 1. That replaces the rows
                                // and resets load-more from the size of the first page.
                                if (code == 0) {
                                    page = 1;
                                    getData(data);
                                } else {
                                    // Any other code shows the server's msg and leaves the list as
                                    // it is.
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                }
                    }

                    // 该方法在请求失败的时候会回调
                    @Override
                    public void onError(Response<String> response) {
                    }

                });

    }

    @Override
    public void itemClick(int position, MyClassBean.DataBean.QueryListBean listBean) {
        // Opens the detail screen with every field taken straight from the row. The id is passed
        // as a string extra.
        Intent intent = new Intent(this, XszzxxKjDatelistActivity.class);
        intent.putExtra("title", "作品详情");
        intent.putExtra("titletv", listBean.getName());
        intent.putExtra("id", listBean.getId() + "");
        intent.putExtra("desp", listBean.getDesp());
        intent.putExtra("fileType", listBean.getFileType());
        intent.putExtra("createName", listBean.getXueshengName());
        intent.putExtra("realUrl", listBean.getRealUrl());
        intent.putExtra("url", listBean.getUrl());
        intent.putExtra("date", listBean.getCreateDate());
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // Ends any refresh or load animation still running before the activity is destroyed.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
