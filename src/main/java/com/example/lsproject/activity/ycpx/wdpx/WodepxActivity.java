/*
 * Shows a paged list fetched by POST from Urls.browseMyClazzXYAll1, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. onCreate binds the views and runs initData, which
 * reads the title and term extras and wires the refresh listeners, list and adapter. It then shows
 * a progress dialog and calls getData. getData sends the token, page, a page size of 20 and the
 * term as JSON, then fills the shared list. Its callbacks stop the refresh animations and dismiss
 * the dialog. page and list are shared between the listeners and the callbacks, so page must be
 * set before each getData call.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.lsproject.adapter.WodepxAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.WodepxBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class WodepxActivity extends Activity implements WodepxAdapter.OnClick {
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
     * A 1-based page index sent as pageIndex. Refresh resets it to 1 and load-more increments it
     * before the request. onError decrements it again on later pages, so the next load-more asks
     * for the same page.
     */
    private int page = 1;
    /**
     * Holds the last dialog created by sDialog so cDialog can dismiss it; it is null until the
     * first sDialog call.
     */
    public MyProgressDialog myprogressDialog = null;
    /**
     * Stays empty unless initData finds a title extra; it is sent unchanged as the term field of
     * every request.
     */
    private String term = "";

    public void sDialog(Context context, String str) {
        myprogressDialog = new MyProgressDialog(context, str);
        myprogressDialog.show();
    }

    /**
     * Does nothing when no dialog has been shown yet, so the callbacks and onDestroy can call it
     * unconditionally.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodepx);
        // Binding must come before initData, which touches tvTitle, swipeToLoadLayout and
        // swipeTarget.
        ButterKnife.bind(this);
        initData();
        // The dialog covers only this first load; the callbacks dismiss it, while later loads show
        // only the refresh header or footer.
        sDialog(this, "");
        getData();
    }

    private void initData() {
        // The term extra is read only when StringUtils.isHasZhi accepts the title extra; otherwise
        // term keeps its empty default.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            term = getIntent().getStringExtra("term");
            try {
                // Encodes the term for form URLs as UTF-8, so for example "a b" becomes "a+b"
                // before it goes into the JSON body.
                term= URLEncoder.encode(term,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is re-enabled here because a short page in getData may have switched
                // it off.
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
        // list and adapter are created here, before onCreate's first getData call, because the
        // response callbacks write to both.
        list = new ArrayList<>();
        adapter = new WodepxAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        // Stops any running header or footer animation, and cancels requests tagged with this
        // activity, so no callback works on the views after destruction.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private WodepxBean wodepxBean;

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Uses an empty token when none is stored.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("pageIndex", "" + page);
        // Must stay in step with the size check of 20 in onSuccess, which detects the last page.
        map.put("pageSize", "20");
        map.put("term", term);
        // Produces a flat object of strings, e.g.
        // {"pageIndex":"2","pageSize":"20","token":…,"term":…}; HashMap gives no fixed key order.
        String paramsJson = new Gson().toJson(map);
        // The tag is what onDestroy's cancelTag(this) matches.
        OkGo.<String>post(new Urls().browseMyClazzXYAll1)
                .tag(this)
                .upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed twice: first with fastjson to read code and data,
                        // then with Gson into WodepxBean.
                        if (response != null) {

                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99: account logged in elsewhere, force a new login
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                WodepxActivity.this.cDialog();
                                // Finishes every activity registered in MyApp.activities, clears
                                // all stored preferences including the token, then opens
                                // LoginActivity.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(WodepxActivity.this);
                                Intent intent = new Intent(WodepxActivity.this, LoginActivity.class);
                                WodepxActivity.this.startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                wodepxBean = GsonUtil.parseJsonWithGson(response.body().toString(), WodepxBean.class);
                                if (wodepxBean.getCode() == 0 && wodepxBean.getData() != null && wodepxBean.getData().size() > 0) {
                                    // The first page replaces the list and later pages append to
                                    // it. For example, 20 items followed by a load-more returning
                                    // 7 leaves 27 rows.
                                    if (page == 1) {
                                        if (wodepxBean.getData().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < wodepxBean.getData().size(); i++) {
                                                list.add(wodepxBean.getData().get(i));
                                            }

                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        }
                                    } else {
                                        if (wodepxBean.getData().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < wodepxBean.getData().size(); i++) {
                                                list.add(wodepxBean.getData().get(i));
                                            }

                                            adapter.setList(list);
                                        }
                                    }


                                    // A page shorter than 20 is taken as the last one. In the
                                    // 27-row example, the 7-item page turns load-more off until
                                    // the next refresh.
                                    if (wodepxBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty or failed parse shows the empty view on the first
                                    // page. On later pages it only shows the bean's message and
                                    // leaves page advanced.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        Toaster.show("" + wodepxBean.getMsg());
                                    }

                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }

                        }

                        // Runs for every branch, including a null response, so the header and
                        // footer animations always stop and the dialog closes.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list view and shows the empty view. A
                        // failed later page keeps the rows and rolls page back one.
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

    /**
     * Assigned in initData; shared with the getData callbacks.
     */
    private WodepxAdapter adapter;
    private List<WodepxBean.DataBean> list;

    @Override
    public void del(String id) {

    }

    @Override
    public void itemClick(int position, WodepxBean.DataBean l) {
        Intent intent = new Intent(this, WodepxDetailsActivity.class);
        intent.putExtra("clazzId", "" + l.getClazz().getId());
        startActivity(intent);
    }


    /**
     * Shows a message dialog whose positive button has an empty handler and whose negative button
     * dismisses it. It returns the builder after show.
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
     * Both ll_back and tv_title route here, but only ll_back acts, finishing the activity;
     * tv_title falls to default.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
