/*
 * Shows a paged list of pending tasks, filterable by task type, and opens a detail screen when a
 * row is tapped. On create it binds views, sets up pull-to-refresh and load-more, and asks the
 * server for the type list, which fills a drop-down whose first entry "全部" carries an empty id;
 * onResume then loads page 1 of the list. Every request posts a JSON body holding the stored
 * token, and every success handler treats code 99 as a lost session: it finishes all tracked
 * activities, clears preferences and opens the login screen. The page, nameid and requestSeq
 * fields are shared by the resume, refresh, load-more and selection paths, so each path sets page
 * before it calls getData. One progress dialog field is shown before requests and dismissed by
 * their callbacks.
 */
package com.example.lsproject.activity.dbsx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.da.JSPYQuestionActivity;
import com.example.lsproject.activity.jszzxx.JsZxdyDateListActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.msdy.TeacherSHFDetailsActivity;
import com.example.lsproject.adapter.DbsxAdapter;
import com.example.lsproject.adapter.MySelectAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.DbsxBean;
import com.example.lsproject.bean.DbsxListBean;
import com.example.lsproject.bean.MySelectBean;
import com.example.lsproject.bean.ZxdyWtBean;
import com.example.lsproject.bean.ZypyBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.SpinerPopWindow;
import com.example.lsproject.tools.StringUtils;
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
 * 待辦事項
 */
public class DbsxActivity extends Activity implements DbsxAdapter.OnClick, MySelectAdapter.onItemClick {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_select1)
    TextView tvSelect1;
    @BindView(R.id.ll_select1)
    LinearLayout llSelect1;
    /**
     * Rows shown so far. Page 1 replaces its contents and later pages append to it; the whole list
     * is then handed to the adapter.
     */
    private List<DbsxListBean.DataBean.QueryListBean> list;
    /**
     * 1-based page number sent as currentPage. Refresh and a new type selection reset it to 1,
     * load-more increments it, and a failed load-more steps it back.
     */
    private int page = 1;

    /**
     * Counter for list requests. getData captures the incremented value, and its callbacks drop
     * any response whose captured value no longer matches, so only the latest request changes the
     * list, the page or the refresh state.
     */
    private int requestSeq;

    /**
     * Last parsed list response; it is read only inside the success callback that sets it.
     */
    private DbsxListBean xxpxlistBean;

    public MyProgressDialog myprogressDialog = null;

    /**
     * Creates a new dialog on each call and stores it in myprogressDialog, so cDialog dismisses
     * only the most recently shown one.
     */
    public void sDialog(Context c, String msg) {
        myprogressDialog = new MyProgressDialog(c, msg);
        myprogressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet; every request callback calls it once it
     * has handled the response.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }


    private DbsxAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlinepx);
        ButterKnife.bind(this);
        initData();
        // This dialog is dismissed by whichever callback runs cDialog first: the type list, or the
        // first list page loaded from onResume.
        sDialog(DbsxActivity.this, "");
        // Only the type list is fetched here. The first list page comes from onResume, which runs
        // after onCreate.
        getDataYear();
    }

    /**
     * Reloads the list from page 1 each time the screen comes back to the front, using the current
     * nameid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // On first launch nameid is still empty, so tasks of all types are requested.
        getData(nameid);
    }

    private void initData() {
        // The title extra is applied only when StringUtils.isHasZhi accepts it; otherwise the
        // layout's own text stays.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // When the selector shows "全部" the type filter is sent empty. OnItemClick also
                // sets nameid to "" in that case, so after a selection both branches send the same
                // value.
                if (tvSelect1.getText().toString().trim().equals("全部")) {
                    getData("");
                } else {
                    getData(nameid);
                }
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If that page fails, getData steps it
                // back, so the next load-more asks for the same page again.
                page++;
                if (tvSelect1.getText().toString().trim().equals("全部")) {
                    getData("");
                } else {
                    getData(nameid);
                }
            }
        });

        list = new ArrayList<>();
        // listYear starts empty and is filled only by getDataYear, so tapping the selector does
        // nothing until the types arrive.
        listYear = new ArrayList<>();

        adapter = new DbsxAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Closes any open refresh or load-more animation, then cancels every OkGo request tagged
        // with this activity; all four request methods here use that tag.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    //下拉的次级菜单
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Drop-down entries. Once types have loaded, index 0 is "全部" with an empty id, followed by the
     * server's types in response order.
     */
    private List<MySelectBean> listYear;
    private MySelectAdapter selectAdapter;

    /**
     * Parsed type-list response.
     */
    private DbsxBean yearsBean;

    /**
     * 获取待办事项类型
     */
    private void getDataYear() {
        Map params = new HashMap();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String data = new com.google.gson.Gson().toJson(params);
        PostRequest postRequest = OkGo.<String>post(new Urls().selectToTaskType).tag(this);
        postRequest.upString(data, MediaType.parse("application/json")).execute(new StringCallback() {
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // The code field picks the branch: 99 ends the session, 0 builds the
                    // drop-down, and any other value shows the server's msg.
                    int reviewRejectType = jsonObject.getInteger("code");
                    if (reviewRejectType == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        // Finishes every activity in MyApp.activities, clears the stored
                        // preferences that hold the token, then opens the login screen.
                        for (int i = 0; i < MyApp.activities.size(); i++) { //遍历集合，finish所有activity
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(DbsxActivity.this);  //清空SharedPreference
                        Intent intent = new Intent(DbsxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (reviewRejectType == 0) {
                        yearsBean = GsonUtil.parseJsonWithGson(response.body().toString(), DbsxBean.class);
                        listYear.clear();
                        // "全部" is added first, with an empty id, so choosing it sends an empty
                        // type filter.
                        listYear.add(new MySelectBean("全部", ""));
                        if (yearsBean.getCode() == 0) {
                            if (yearsBean.getData().size() > 0) {
                                for (int i = 0; i < yearsBean.getData().size(); i++) {
                                    listYear.add(new MySelectBean(yearsBean.getData().get(i).getName(), yearsBean.getData().get(i).getId()));
                                }
                            }
                        }
                        // The adapter and popup are rebuilt each time the types load; item taps
                        // are routed to this activity's OnItemClick.
                        selectAdapter = new MySelectAdapter(DbsxActivity.this, listYear);
                        mSpinerPopWindow = new SpinerPopWindow(DbsxActivity.this);
                        mSpinerPopWindow.setAdatper(selectAdapter);
                        mSpinerPopWindow.setItemListener(DbsxActivity.this);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Runs on every branch, including code 99, which has already dismissed the dialog.
                cDialog();
            }
        });

    }

    /**
     * Id of the selected type, sent as the type parameter. It is empty for "全部" and before any
     * selection.
     */
    private String nameid = "";

    /**
     * Requests page `page` of up to 20 rows for the given type id, then either replaces or extends
     * the shown rows depending on whether page is 1.
     */
    private void getData(String nameid) {
        // A first page (resume, refresh or a new type) turns load-more back on.
        if (page == 1) swipeToLoadLayout.setEnableLoadMore(true);
        Map params = new HashMap();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("type", nameid);
        params.put("currentPage", "" + page);
        // Matches the size < 20 check below. A page of 20 rows keeps load-more on; a page of 13
        // rows turns it off, because no further page is expected.
        params.put("maxRows", "20");
        String data = new com.google.gson.Gson().toJson(params);
        // Each call takes a fresh number. Its callbacks compare against requestSeq, so a slow
        // earlier response arriving after a newer request is ignored.
        final int seq = ++requestSeq;
        PostRequest postRequest = OkGo.<String>post(new Urls().selectToTaskList).tag(this);
        postRequest.upString(data, MediaType.parse("application/json")).execute(new StringCallback() {
            public void onSuccess(Response<String> response) {
                // A stale response also skips finishRefresh and cDialog; the newer request's
                // callback performs them.
                if (seq != requestSeq) return;
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int reviewRejectType = jsonObject.getInteger("code");
                    // data is read raw so that a null or empty-string payload goes to the msg
                    // branch instead of being parsed.
                    Object data = jsonObject.get("data");
                    if (reviewRejectType == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) { //遍历集合，finish所有activity
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(DbsxActivity.this);  //清空SharedPreference
                        Intent intent = new Intent(DbsxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (reviewRejectType == 0 && data != null && !data.equals("")) {
                        xxpxlistBean = GsonUtil.parseJsonWithGson(response.body().toString(), DbsxListBean.class);
                        if (xxpxlistBean.getCode() == 0) {
                            // A first page replaces the list only when it has rows. An empty first
                            // page gives the adapter a fresh empty list and shows the no-data
                            // view.
                            if (page == 1) {
                                if (xxpxlistBean.getData().getQueryList().size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < xxpxlistBean.getData().getQueryList().size(); i++) {
                                        list.add(xxpxlistBean.getData().getQueryList().get(i));
                                    }
                                    llNoData.setVisibility(View.GONE);
                                    adapter.setList(list);
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                }
                            } else {
                                // A later page with no rows leaves the shown rows unchanged; the
                                // size check below then turns load-more off.
                                if (xxpxlistBean.getData().getQueryList().size() > 0) {
                                    for (int i = 0; i < xxpxlistBean.getData().getQueryList().size(); i++) {
                                        list.add(xxpxlistBean.getData().getQueryList().get(i));
                                    }
                                    llNoData.setVisibility(View.GONE);
                                    adapter.setList(list);
                                }
                            }
                            if (xxpxlistBean.getData().getQueryList().size() < 20) {
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }
                        } else {
                            Toaster.show("" + xxpxlistBean.getMsg());
                            // On an error code the page is stepped back so a retry asks for the
                            // same page; page 1 is never lowered below 1.
                            if (page > 1) page--;
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                        if (page > 1) page--;
                    }
                }
                // Both animations are closed whichever one started the request, along with the
                // progress dialog.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                if (seq != requestSeq) return;
                // A failed first page shows the empty state. A failed later page keeps the rows
                // already shown and steps back the page number.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<DbsxListBean.DataBean.QueryListBean>());
                } else {
                    page--;
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    /**
     * Builds and immediately shows a message dialog with a confirm button whose handler is empty
     * and a cancel button that dismisses it, then returns the builder.
     */
    public AlertDialog.Builder showDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

        return dialog;
    }


    /**
     * tv_title is bound to this handler but has no case, so tapping the title does nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_title, R.id.ll_select1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_select1:
                // listYear stays empty until the type list loads, and mSpinerPopWindow is created
                // only then, so this check keeps the popup from being used before it exists.
                if (listYear.size() > 0) {
                    showSpinWindow();
                }
                break;
        }
    }

    private void showSpinWindow() {
        // The popup takes the selector row's current width, which is known only after layout.
        mSpinerPopWindow.setWidth(llSelect1.getWidth());
        mSpinerPopWindow.showAsDropDown(llSelect1);
    }


    /**
     * Shows the chosen name, resets to page 1 and reloads with a progress dialog; "全部" clears
     * nameid. positon indexes listYear, so the adapter's order must match that list.
     */
    @Override
    public void OnItemClick(int positon) {
        tvSelect1.setText(listYear.get(positon).getYear());
        sDialog(DbsxActivity.this, "");
        if (listYear.get(positon).getYear().equals("全部")) {
            nameid = "";
            page = 1;
            getData(nameid);
        } else {
            page = 1;
            nameid = listYear.get(positon).getId();
            getData(nameid);
        }
    }

    /**
     * Adapter callback that this screen leaves without any action.
     */
    @Override
    public void del(String json) {

    }


    /**
     * Type 0 opens the detail screen directly, passing eventId as consultationId. Types 1 and 2
     * first fetch details behind a progress dialog. Any other type is ignored.
     */
    @Override
    public void itemClick(int i, DbsxListBean.DataBean.QueryListBean listBean) {
        if (listBean.getType() == 0) {
            Intent intent1 = new Intent(DbsxActivity.this, TeacherSHFDetailsActivity.class);
            intent1.putExtra("title", "名师答疑");
            intent1.putExtra("consultationId", "" + listBean.getEventId());
            intent1.putExtra("wtlxtype", "0");
            startActivity(intent1);
        } else if (listBean.getType() == 1) {//咨询答疑
            sDialog(DbsxActivity.this, "");
            getZxdy(listBean.getEventId());
        } else if (listBean.getType() == 2) {//试卷
            sDialog(DbsxActivity.this, "");
            getZypy(listBean, listBean.getEventId());
        }
    }

    private ZxdyWtBean zxdyWtBean;

    /**
     * Fetches the consultation question by id. On code 0 it opens the consultation list with the
     * question's content, id and creation date, passing the user name as both name and createName.
     */
    private void getZxdy(String consultationId) {
        Map params = new HashMap();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("consultationId", consultationId);
        String data = new com.google.gson.Gson().toJson(params);
        PostRequest postRequest = OkGo.<String>post(new Urls().findConsultationQuestionById).tag(this);
        postRequest.upString(data, MediaType.parse("application/json")).execute(new StringCallback() {
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int reviewRejectType = jsonObject.getInteger("code");
                    if (reviewRejectType == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) { //遍历集合，finish所有activity
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(DbsxActivity.this);  //清空SharedPreference
                        Intent intent = new Intent(DbsxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (reviewRejectType == 0) {
                        zxdyWtBean = GsonUtil.parseJsonWithGson(response.body().toString(), ZxdyWtBean.class);

                        Intent intent1 = new Intent(DbsxActivity.this, JsZxdyDateListActivity.class);
                        intent1.putExtra("title", "咨询答疑");
                        intent1.putExtra("titletv", "" + zxdyWtBean.getData().getContent());
                        intent1.putExtra("name", zxdyWtBean.getData().getYhName());
                        intent1.putExtra("id", "" + zxdyWtBean.getData().getId());
                        intent1.putExtra("createName", zxdyWtBean.getData().getYhName());
                        intent1.putExtra("date", zxdyWtBean.getData().getCreateDate());
                        startActivity(intent1);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }

    private ZypyBean zypyBean;

    /**
     * Fetches the paper by eventLd. On code 0 it opens the marking screen with the paper's type
     * and content plus the row's submitXlh.
     */
    private void getZypy(DbsxListBean.DataBean.QueryListBean bean, String eventLd) {
        Map params = new HashMap();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("paperId", eventLd);
        String data = new com.google.gson.Gson().toJson(params);
        PostRequest postRequest = OkGo.<String>post(new Urls().selectPaperById).tag(this);
        postRequest.upString(data, MediaType.parse("application/json")).execute(new StringCallback() {
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int reviewRejectType = jsonObject.getInteger("code");
                    if (reviewRejectType == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) { //遍历集合，finish所有activity
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(DbsxActivity.this);  //清空SharedPreference
                        Intent intent = new Intent(DbsxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (reviewRejectType == 0) {
                        zypyBean = GsonUtil.parseJsonWithGson(response.body().toString(), ZypyBean.class);
                        Intent intent = new Intent(DbsxActivity.this, JSPYQuestionActivity.class);
                        intent.putExtra("title", "批阅试卷");
                        // paperId comes from the tapped row's eventId, not from the response.
                        intent.putExtra("paperId", eventLd);
                        intent.putExtra("xsxlh", bean.getSubmitXlh());
                        intent.putExtra("papertype", "" + zypyBean.getData().getType());
                        intent.putExtra("papercontent", zypyBean.getData().getContent());
                        startActivity(intent);
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }
}
