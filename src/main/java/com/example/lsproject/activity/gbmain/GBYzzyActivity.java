/*
 * Shows a paged, pull-to-refresh list of shared materials, fetched 20 rows at a time by POSTing a
 * JSON body to the browseFxMaterial endpoint. onCreate binds the views, then initData wires up the
 * refresh layout and the adapter, and the first load is for page 1. Refresh sets page back to 1
 * and load-more adds 1. Each reply either replaces or extends the one list that is handed to the
 * adapter. Tapping an unread row first posts to updateState and opens the detail screen from that
 * callback, while a read row opens its detail screen straight away. A server code of 99 ends the
 * session and sends the user to the login screen.
 */
package com.example.lsproject.activity.gbmain;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.YzzyBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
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

/**
 * Implements the adapter's OnClick callbacks, so each row tap comes back here with the row
 * position and its bean.
 */
public class GBYzzyActivity extends Activity implements GBYzzyAdapter.OnClick {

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
    /**
     * 1-based page number sent as currentPage. Refresh sets it to 1 and load-more adds 1. A failed
     * load-more steps it back, so the same page is asked for again next time.
     */
    private int page = 1;
    private GBYzzyAdapter adapter;
    /**
     * The one list shared with the adapter through setList. Page 1 replaces its contents and later
     * pages append to it, so the adapter shows every page loaded since the last refresh.
     */
    private List<YzzyBean.DataBean.QueryListBean> list;
    /**
     * Holds the last parsed reply from getData; it is read only inside the callback that assigns
     * it.
     */
    private YzzyBean wodepxBean;


    /**
     * Kept in a field so cDialog can close it from the network callbacks and from onDestroy.
     * sDialog overwrites this reference on each call.
     */
    public MyProgressDialog myprogressDialog = null;

    // 显示加载进度对话框
    public void sDialog(Context context, String msg) {
        myprogressDialog = new MyProgressDialog(context, msg);
        myprogressDialog.show();
    }

    // 关闭加载进度对话框
    public void cDialog() {
        // The null check lets cDialog run even when no dialog has been shown yet.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodepx);
        // Binding must happen before initData, because initData uses tvTitle, swipeToLoadLayout
        // and swipeTarget.
        ButterKnife.bind(this);
        initData();
        // Shown before the first request; both callbacks of getData call cDialog to close it.
        sDialog(this, "");
        getData();
    }


    private void initData() {
        // The title comes from the "title" extra. When StringUtils.isHasZhi rejects it, the
        // layout's own title text stays.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and turns load-more back on, since an earlier
                // short page may have switched it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // The adapter holds no list until the first setList, so it reports zero rows until data
        // arrives.
        list = new ArrayList<>();
        adapter = new GBYzzyAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Stopping any running refresh or load-more animation, and cancelling requests tagged with
        // this activity, keeps late callbacks from working on views after destroy.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    //请求网络
    private void getData() {
        Intent intent = new Intent();
        // Each load sets result -1 (RESULT_OK) with an empty intent, so the caller sees OK however
        // the user leaves.
        setResult(-1, intent);
        Map<String, Object> map = new HashMap<>();
        // Request body: the token from SPTools preferences (empty if absent), the page number and
        // page size as strings, and empty name filters. Gson serialises the map to JSON.
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        map.put("currentPage", page + "");
        // Keep this page size in step with the 20 in the size check further down, which turns
        // load-more off.
        map.put("maxRows", "20");
        map.put("materialName", "");
        map.put("fxrName", "");

        Gson gson = new Gson();
        String json = gson.toJson(map);
        OkGo.<String>post(new Urls().browseFxMaterial)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            // Code 99 ends the session. Every activity in MyApp.activities is
                            // finished, saved preferences are cleared and LoginActivity is
                            // started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBYzzyActivity.this);
                                Intent intent = new Intent(GBYzzyActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                // The body is parsed a second time, this time with Gson into the
                                // typed bean.
                                wodepxBean = GsonUtil.parseJsonWithGson(response.body().toString(), YzzyBean.class);
                                if (wodepxBean.getCode() == 0 && wodepxBean.getData().getQueryList() != null && wodepxBean.getData().getQueryList().size() > 0) {
                                    // Page 1 clears the shared list before copying rows in, so a
                                    // refresh does not duplicate rows from earlier pages.
                                    if (page == 1) {
                                        if (wodepxBean.getData().getQueryList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < wodepxBean.getData().getQueryList().size(); i++) {
                                                list.add(wodepxBean.getData().getQueryList().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<YzzyBean.DataBean.QueryListBean>());
                                        }
                                    } else {
                                        // Later pages append to the same list and pass it to the
                                        // adapter again so it redraws.
                                        if (wodepxBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < wodepxBean.getData().getQueryList().size(); i++) {
                                                list.add(wodepxBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // A page shorter than 20 rows is taken as the last one, so
                                    // load-more stays off until the next refresh. Example: 45 rows
                                    // in total arrive as pages of 20, 20 and 5, and the third page
                                    // turns it off.
                                    if (wodepxBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty or missing queryList on page 1 shows the no-data
                                    // view with an empty adapter list. On later pages only the
                                    // message is shown, and page keeps its increased value.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<YzzyBean.DataBean.QueryListBean>());
                                    } else {
                                        Toaster.show(wodepxBean.getMsg() + "");
                                    }
                                }
                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // After a handled reply the header, footer and progress dialog are closed,
                        // whichever branch ran above.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure, page 1 switches to the no-data view. A failed later page
                        // decrements page. Example: load-more moves page from 2 to 3 and fails, so
                        // page goes back to 2 and the next load-more asks for 3 again.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            list.clear();
                            adapter.setList(new ArrayList<YzzyBean.DataBean.QueryListBean>());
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
    public void del(String id) {

    }

    @Override
    public void itemClick(int position, YzzyBean.DataBean.QueryListBean queryListBean) {
        // readState 0 means unread. The row is marked read locally and redrawn at once, a refresh
        // broadcast goes out, and net_data tells the server and opens the detail screen from its
        // callback.
        if (queryListBean.getReadState() == 0) {
            //未读
            net_data(queryListBean.getId(), queryListBean);
            // position indexes the activity's list, which is the list the adapter draws once data
            // has loaded, so it matches the tapped row.
            list.get(position).setReadState(1);
            adapter.setList(list);
            // The same intent is sent twice: through LocalBroadcastManager to receivers in this
            // process, and as a system-wide broadcast.
            Intent intent = new Intent("android.intent.action.yhxx.CART_BROADCAST");
            intent.putExtra("data", "refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
        } else {
            //已读
            if (queryListBean.getType() == 0) {
                //藏文优课平台
                Intent intent = new Intent(this, YkzyDetailActivity.class);
                // For read rows the screen depends on type. 0 opens YkzyDetailActivity, 1 opens
                // BdzyDetailActivity and 2 opens TBzyJDetailActivity, each with xstype "1" and the
                // material id as a string. Any other type opens nothing.
                intent.putExtra("xstype", "1");
                intent.putExtra("id", queryListBean.getMaterialId() + "");
                startActivity(intent);
            }
            if (queryListBean.getType() == 1) {
                //藏文资源平台
                Intent intent = new Intent(this, BdzyDetailActivity.class);
                intent.putExtra("xstype", "1");
                intent.putExtra("id", queryListBean.getMaterialId() + "");
                startActivity(intent);
            }
            if (queryListBean.getType() == 2) {
                //教学资源平台
                Intent intent = new Intent(this, TBzyJDetailActivity.class);
                intent.putExtra("xstype", "1");
                intent.putExtra("id", queryListBean.getMaterialId() + "");
                startActivity(intent);
            }
        }
    }

    /**
     * Posts the row's fxId with the token to updateState. The detail screen opens from the
     * callback for code 0 and for any other non-99 code alike, so opening does not depend on the
     * update succeeding. On a network error nothing opens.
     */
    private void net_data(String id, YzzyBean.DataBean.QueryListBean queryListBean) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", SPTools.INSTANCE.get(GBYzzyActivity.this, "token", ""));
        params.put("fxId", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        OkGo.<String>post(new Urls().updateState)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            // Same session-ending handling as in getData.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBYzzyActivity.this);
                                Intent intent = new Intent(GBYzzyActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                if (queryListBean.getType() == 0) {
                                    //藏文优课平台
                                    Intent intent = new Intent(GBYzzyActivity.this, YkzyDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                                if (queryListBean.getType() == 1) {
                                    //藏文资源平台
                                    Intent intent = new Intent(GBYzzyActivity.this, BdzyDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                                if (queryListBean.getType() == 2) {
                                    //教学资源平台
                                    Intent intent = new Intent(GBYzzyActivity.this, TBzyJDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                            } else {
                                // Codes other than 0 and 99 still open the same detail screen as
                                // code 0.
                                if (queryListBean.getType() == 0) {
                                    //藏文优课平台
                                    Intent intent = new Intent(GBYzzyActivity.this, YkzyDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                                if (queryListBean.getType() == 1) {
                                    //藏文资源平台
                                    Intent intent = new Intent(GBYzzyActivity.this, BdzyDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                                if (queryListBean.getType() == 2) {
                                    //教学资源平台
                                    Intent intent = new Intent(GBYzzyActivity.this, TBzyJDetailActivity.class);
                                    intent.putExtra("xstype", "1");
                                    intent.putExtra("id", queryListBean.getMaterialId() + "");
                                    startActivity(intent);
                                }
                            }
                        }
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error only the dialog is closed. The row stays marked read
                        // locally, because itemClick already changed it.
                        cDialog();
                    }
                });
    }

    /**
     * 弹出带确定和取消按钮的提示框
     *
     * @param name 提示内容
     * @return 已显示的对话框构建器
     */
    public AlertDialog.Builder showDialog(String name) {
        // The builder itself shows the dialog and is returned. 确定 relies on the dialog's default
        // dismissal on a button tap, while 取消 dismisses it explicitly.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(name);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface setPositiveButton, int i) {

            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface setNegativeButton, int i) {
                setNegativeButton.dismiss();
            }

        });
        alertDialog.show();
        return alertDialog;
    }


    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only ll_back is handled: it sets result -1 with an empty intent and finishes. A tv_title
        // click matches no case and does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
                break;
        }
    }

}
