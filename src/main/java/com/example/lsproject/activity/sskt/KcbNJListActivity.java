/*
 * Shows one grade's timetable entries as a paged list with pull-to-refresh and load-more. initView
 * reads the grade, school code and labels from the intent extras, then getData posts a JSON body
 * with token, page index, page size 20, grade and school code. On page 1 the reply replaces the
 * list, and on later pages it is appended. The callback also toggles the empty-data view and turns
 * load-more off once a page comes back with fewer than 20 rows. The page counter is shared state:
 * refresh resets it, load-more raises it, and failures step it back so the same page is asked for
 * again.
 */
package com.example.lsproject.activity.sskt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.KcbNJlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.SSKTKcbBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class KcbNJListActivity extends BaseActivity implements KcbNJlistjAdapter.OnClick, View.OnClickListener {

    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;

    LinearLayout llNoData;

    private KcbNJlistjAdapter adapter;
    /**
     * Last parsed reply; replaced on each successful response.
     */
    private SSKTKcbBean pxjhBean;
    /**
     * Rows from every page loaded so far; the adapter is handed this same list after each change.
     */
    private List<SSKTKcbBean.DataBean> list;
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
    /**
     * One-based index of the page to request next; the callbacks in getData keep it in step with
     * what list holds.
     */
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
        // initView must run before getData, because it fills data and xxbm for the request and
        // creates the list and adapter that the response callback writes to.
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
        // If extras exist but a key is missing, getString returns null and overwrites the
        // empty-string default.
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
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from the first page and turns load-more back on, since a
                // short final page may have switched it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; the callbacks lower it again on failure,
                // so the next load-more asks for the same page.
                page++;
                getData();
            }
        });
        list = new ArrayList<>();
        adapter = new KcbNJlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }

    @Override
    public void itemClick(int position, SSKTKcbBean.DataBean data) {
    }

    @Override
    public void del(String id) {

    }

    /**
     * 分页获取年级课程表
     */
    private void getData() {
        // The body is sent as JSON with every value as a string, e.g.
        // "pageIndex":"2","pageSize":"20".
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        requestDataMap.put("pageIndex", "" + page);
        requestDataMap.put("pageSize", 20 + "");
        requestDataMap.put("nj",data);
        requestDataMap.put("xxbm",xxbm);
        String msg = new Gson().toJson(requestDataMap);
        OkGo.<String>post(new Urls().ssktTimetable)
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
                                SPTools.INSTANCE.clear(KcbNJListActivity.this);
                                Intent intent = new Intent(KcbNJListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), SSKTKcbBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    // Page 1 replaces what was shown, so a refresh doesn't
                                    // duplicate rows; later pages are appended to the same list.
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
                                            adapter.setList(new ArrayList<SSKTKcbBean.DataBean>());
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
                                    // A page shorter than 20 rows is taken as the last one. For
                                    // example, 45 rows arrive as pages of 20, 20 and 5, and the
                                    // third page switches load-more off.
                                    if (pxjhBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty page 1 shows the empty-data view. On a later page,
                                    // only the server message is shown and the rows already listed
                                    // stay.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<SSKTKcbBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                // Any other code shows the server message and steps the page back
                                // so the next load-more retries it.
                                Toaster.show(jsonObject.getString("msg"));
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        // Both are finished because the reply may answer either a refresh or a
                        // load-more, and nothing records which one started it.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request on page 1 empties the list and shows the empty-data
                        // view; on later pages the shown rows stay and the page index is stepped
                        // back.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<SSKTKcbBean.DataBean>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }


    protected void onDestroy() {
        // Ends any refresh or load-more indicator still running before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }


}
