/*
 * Lists training classes that the user can apply for, 20 rows per page, with pull-to-refresh and
 * load-more. getData posts the token and page as JSON. Its callback replaces or extends the shared
 * list, toggles the empty-state layout, and turns load-more off after a short page. An item tap
 * reaches itemClick through the adapter and opens a confirm dialog. Confirming runs shenQing,
 * which posts the class id and reloads from page 1 on success. In both requests, code 99 finishes
 * every activity in MyApp.activities, clears stored login data and opens LoginActivity. Requests
 * are tagged with the activity, so onDestroy can cancel them.
 */
package com.example.lsproject.activity.ycpx.pxsq;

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

import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.PxShengqingAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.PxShengqingBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * @Description 培训申请
 */
public class PxShengqingActivity extends Activity implements PxShengqingAdapter.OnClick {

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
     * A 1-based page index, sent as pageIndex. Refresh and a successful application reset it to 1,
     * and load-more increments it.
     */
    private int page = 1;
    /**
     * Holds only the most recently shown progress dialog, and cDialog dismisses that one.
     */
    public MyProgressDialog myprogressDialog = null;
    private PxShengqingAdapter adapter;
    /**
     * Rows gathered across pages. A page-1 response replaces the contents, and later pages append
     * to them.
     */
    private List<PxShengqingBean.DataBean> list;
    private PxShengqingBean pxShengqingBean;

    /**
     * Each call creates and shows a new dialog and replaces the reference held in
     * myprogressDialog.
     */
    public void sDialog(Context context, String message) {// 显示对话框 创建ProgressDialog对象
        myprogressDialog = new MyProgressDialog(context, message);
        myprogressDialog.show();// 显示进度对话框
    }

    public void cDialog() {// 隐藏进度对话框
        // The null check covers calls made before any dialog was shown.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();// 关闭进度对话框
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunshengqing);
        ButterKnife.bind(this);
        initData();
        // The dialog shown here is dismissed by cDialog in both the success and the error callback
        // of getData.
        sDialog(PxShengqingActivity.this, "");

        getData();
    }

    private void initData() {
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        //刷新下拉控件
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        //加载上拉控件
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新回调监听
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from page 1 and turns load-more back on, since a short last
                // page may have switched it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData();
            }

        });
        //加载更多回调监听
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onError rolls it back for a later page.
                page++;
                getData();
            }
        });
        // The list and the adapter must exist before the first getData callback arrives. onCreate
        // runs initData before getData, which ensures this.
        list = new ArrayList<>();
        adapter = new PxShengqingAdapter(this);
        // Item taps in the adapter are routed back to itemClick through this interface.
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);



    }

    @Override
    protected void onDestroy() {
        // Ends any running refresh or load-more animation and cancels the requests that getData
        // and shenQing tagged with this activity, before the dialog is dismissed.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void getData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", (String) SPTools.INSTANCE.get(PxShengqingActivity.this, "token", ""));
        paramsMap.put("pageIndex", page + "");
        // The page size of 20 has to match the 20 in the last-page check in the callback.
        paramsMap.put("pageSize", 20 + "");
        String jsonParas = new Gson().toJson(paramsMap);
        PostRequest request = OkGo.<String>post(new Urls().shenqingPXList).tag(this);
        request = (PostRequest) request.upString(jsonParas, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // The body is parsed twice. fastjson reads code and data here, and Gson then
                    // maps the whole body into PxShengqingBean.
                    JSONObject object = JSONObject.parseObject(response.body());
                    int code = object.getInteger("code");
                    Object data = object.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        // Finishes each activity in the shared MyApp.activities list before stored
                        // data is cleared and the login screen is opened.
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            Activity activity = MyApp.activities.get(i);
                            activity.finish();
                        }
                        //清除登录信息
                        SPTools.INSTANCE.clear(PxShengqingActivity.this);
                        Intent intent = new Intent(PxShengqingActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else if (code == 0) {
                        // A null or empty data field counts as a failure, and the server's msg is
                        // shown.
                        if (data != null && !data.equals("")) {
                            pxShengqingBean = GsonUtil.parseJsonWithGson(response.body().toString(), PxShengqingBean.class);
                            if (pxShengqingBean.getCode() == 0) {
                                if (pxShengqingBean.getData() != null && pxShengqingBean.getData().size() > 0) {
                                    // A page-1 response clears the list before filling it, so a
                                    // refresh does not duplicate rows that were already shown.
                                    if (page == 1) {
                                        if (pxShengqingBean.getData().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxShengqingBean.getData().size(); i++) {
                                                list.add(pxShengqingBean.getData().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<PxShengqingBean.DataBean>());
                                        }
                                    } else {
                                        // For later pages, the new rows are appended and the whole
                                        // list is handed to the adapter again.
                                        if (pxShengqingBean.getData().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxShengqingBean.getData().size(); i++) {
                                                list.add(pxShengqingBean.getData().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // Example with 45 rows on the server: pages 1 and 2 return 20
                                    // rows each, page 3 returns 5, and since 5 < 20 load-more is
                                    // switched off. With exactly 40 rows, load-more stays on, and
                                    // the next load returns no rows and falls to the empty-data
                                    // branch below.
                                    if (pxShengqingBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);//最后一页，关闭加载更多
                                    }


                                } else {
                                    // With no rows, page 1 shows the empty state and clears the
                                    // adapter, while a later page only shows the server's message.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<PxShengqingBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxShengqingBean.getMsg());
                                    }
                                }

                            } else {
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<PxShengqingBean.DataBean>());
                                } else {
                                    Toaster.show("" + pxShengqingBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(object.getString("msg"));
                        }
                    } else {
                        Toaster.show(object.getString("msg"));
                    }

                }
                // Both animations are finished whichever one started the request, and this runs on
                // every path, including a null response.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows the empty state. For later pages the rollback only
                // lets the next load-more ask for the same page again.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<PxShengqingBean.DataBean>());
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
    public void itemClick(int pos, PxShengqingBean.DataBean dataBean) {
        // The item's id is passed on as the class id for the application request.
        showDialog("确认申请？", pos, dataBean.getId());
    }

    /**
     * 展示dialog
     */
    public AlertDialog.Builder showDialog(String message, final int pos, final String classid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The progress dialog is shown before the request, and the cDialog calls in
                // shenQing's callbacks dismiss it.
                sDialog(PxShengqingActivity.this,"");
                shenQing(pos, classid);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
        return builder;
    }

    private void shenQing(final int pos, final String classid) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // Only the token and the class id are sent; the position argument is not part of the
        // request.
        paramsMap.put("clazzId", classid);
        String jsonParas = new Gson().toJson(paramsMap);
        PostRequest request = OkGo.<String>post(new Urls().shengqingPX).tag(this);
        request = (PostRequest) request.upString(jsonParas, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject object = JSONObject.parseObject(response.body());
                    int code = object.getInteger("code");
                    object.get("data");

                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            Activity activity = MyApp.activities.get(i);
                            activity.finish();
                        }
                        //清除登录信息
                        SPTools.INSTANCE.clear(PxShengqingActivity.this);
                        Intent intent = new Intent(PxShengqingActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else if (code == 0) {

                        Toaster.show(object.getString("msg"));
                        // After a successful application, the list reloads from page 1 with
                        // load-more enabled. That reload has no progress dialog of its own.
                        page = 1;
                        swipeToLoadLayout.setEnableLoadMore(true);
                        getData();

                    } else {
                        Toaster.show(object.getString("msg"));
                    }


                }
                // Dismisses the dialog shown at confirmation, on every success path, while any
                // reload started above keeps running.
                cDialog();

            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the dialog is dismissed, and the list stays as it was.
                cDialog();
            }
        });




    }

    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The header title is bound to this handler but has no action.
            case R.id.tv_title:
                break;
        }
    }
}
