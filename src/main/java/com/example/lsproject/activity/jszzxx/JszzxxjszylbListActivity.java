/*
 * Lists teacher homework in pages and, when a row is tapped, broadcasts that row's paper title and
 * id and then closes. Pull-down and pull-up change the shared page field and call getData. getData
 * posts that page with the stored token and yhxlh and an empty title. The callback rebuilds the
 * list on page 1, appends rows on later pages, and stops load-more once a page holds fewer than 20
 * rows. Row taps from JsbzzylistjAdapter reach itemClick through its OnClick interface.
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

public class JszzxxjszylbListActivity extends BaseActivity implements JsbzzylistjAdapter.OnClick, View.OnClickListener  {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    private JsbzzylistjAdapter adapter;
    /**
     * Rows from every page loaded since the last refresh; the adapter is handed this list after
     * each successful page.
     */
    private List<TeacherHomeWorkBean.DataBean.QueryListBean> list;
    String data = "";

    /**
     * Response from the most recent successful parse; only the current callback reads it.
     */
    private TeacherHomeWorkBean pxjhBean;
    /**
     * Page requested next, starting at 1; it is the only paging state, and getData and both
     * callbacks read it.
     */
    private int page =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // sDialog is called before the first load; each callback closes with cDialog.
        sDialog(this,"");
        getData(data);
    }

    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(JszzxxjszylbListActivity.this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(JszzxxjszylbListActivity.this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the callback clear the list; load-more is turned back
                // on, since an earlier short page may have switched it off.
                page =1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onError undoes it if the request fails.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new JsbzzylistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String data) {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        // Read with toString rather than a cast; the "" default means a missing value is sent as
        // an empty string.
        paramsMap.put("yhxlh",SPTools.INSTANCE.get(this,"yhxlh","").toString());
        paramsMap.put("currentPage",""+page +"");
        paramsMap.put("maxRows","20");
        // The title field is always sent as the empty string; nothing in this screen sets it.
        paramsMap.put("title","");
        String params = new Gson().toJson(paramsMap);
        PostRequest<String> request = OkGo.<String>post(new Urls().teacherHomeWorkList)
                //请求的地址
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .upString(params, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null){
                    JSONObject jo =JSON.parseObject(response.body());
                    // getInteger returns an Integer that is unboxed here, so the body must carry a
                    // code field for this line to succeed.
                    int code = jo.getInteger("code");
                    Object data = jo.get("data");
                    // Code 99 finishes every activity in MyApp.activities, wipes the SPTools
                    // store, and starts LoginActivity.
                    if (code == 99){
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxjszylbListActivity.this);
                        Intent intent = new Intent(JszzxxjszylbListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else if (code== 0){
                        // Code 0 with a null or empty data field shows only the server message;
                        // the list is left unchanged.
                        if (data == null || data.equals("")) {
                            Toaster.show(jo.getString("msg"));
                        } else {
                            // The body is parsed again with Gson into TeacherHomeWorkBean to get
                            // typed rows.
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), TeacherHomeWorkBean.class);
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                // On page 1 the previous rows are cleared before the new ones go
                                // in, so a refresh never mixes old and new pages.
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
                                // Example: with maxRows 20, pages of 20, 20 and then 7 rows end
                                // paging on the third request. An exact total such as 40 rows ends
                                // on an empty third page, which the else branch below handles.
                                if (pxjhBean.getData().getQueryList().size() < 20) {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                }
                            } else {
                                // An empty page 1 shows the no-data view. Later empty pages show
                                // the message and turn load-more off.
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
                // Reached after every outcome of a response, including code 99 and a null
                // response, so both indicators stop and the dialog closes.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failure on page 1 shows the empty view. Later pages keep their rows and step
                // the page back so the same page is requested again.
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
    public void itemClick(int i, TeacherHomeWorkBean.DataBean.QueryListBean bean) {
        // The action string is android.intent.action.Jszzxx1Fragment.CART_BROADCAST; a receiver
        // must register for exactly this text.
        Intent intent = new Intent("android.intent.action." + "Jszzxx1Fragment" + ".CART_BROADCAST");
        // The launching intent must carry a type extra, or equals throws NullPointerException.
        // Types 0 and 3 add the paper's title as path and its id as paperId; any other type sends
        // the action with no extras.
        if (getIntent().getStringExtra("type").equals("0")){
            intent.putExtra("data","0");
            intent.putExtra("path", bean.getPaper().getTitle());
            intent.putExtra("paperId", bean.getPaper().getId());
        }if (getIntent().getStringExtra("type").equals("3")){
            intent.putExtra("data","3");
            intent.putExtra("path", bean.getPaper().getTitle());
            intent.putExtra("paperId", bean.getPaper().getId());
        }
        // Sent both through LocalBroadcastManager and system-wide, so receivers registered either
        // way get it; finish then returns to the screen that opened this list.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void del(String did) {

    }

    @Override
    protected void onDestroy() {
        // Stops any pending refresh or load-more animation before the activity is destroyed.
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
