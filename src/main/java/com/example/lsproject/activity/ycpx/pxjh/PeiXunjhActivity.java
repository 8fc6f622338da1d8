/*
 * Shows a paged list of training plans fetched from the server by POST, with pull-down refresh and
 * pull-up load-more. onCreate binds the views, sets up the refresh layout and adapter, then shows
 * a progress dialog and requests page 1. getData's callbacks share the page counter and the
 * accumulated list: page 1 replaces the list, later pages append to it, and a short page turns
 * load-more off. Tapping a row opens either a web page or a details screen, depending on whether
 * the row has a URL.
 */
package com.example.lsproject.activity.ycpx.pxjh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.Time;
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
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.PeXunjhAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.PeiXunjhBean;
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

/***
 *  培训计划列表
 */

public class PeiXunjhActivity extends Activity implements PeXunjhAdapter.OnClick {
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
     * Rows collected across all loaded pages; the adapter is handed this same list after each
     * successful load.
     */
    private List<PeiXunjhBean.DataBean.QueryListBean> list;
    /**
     * Page index sent as pageIndex; refresh sets it back to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;  //默认加载的页数为第一页
    private PeXunjhAdapter adapter;
    private PeiXunjhBean pxjhBean;
    /**
     * Only the most recent dialog is kept; cDialog dismisses whatever this field holds.
     */
    public MyProgressDialog myprogressDialog = null;

    public void sDialog(Context context, String message) {
        myprogressDialog = new MyProgressDialog(context, message);
        myprogressDialog.show();
    }

    public void cDialog() {
        if (myprogressDialog != null) myprogressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxjh);
        // Views must be bound before initData, which writes to tvTitle and swipeToLoadLayout.
        ButterKnife.bind(this);
        initData();
        // The dialog is shown before the first request and closed in every callback path of
        // getData.
        sDialog(PeiXunjhActivity.this, "");
        getData();

    }

    private void initData() {
        // The caller may pass a title; without one, the layout's own title text is left in place.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title")) == true) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(PeiXunjhActivity.this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(PeiXunjhActivity.this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新，重设页数并重新调用加载
                page = 1;
                // Refresh turns load-more back on, because an earlier short page may have turned
                // it off.
                swipeToLoadLayout.setEnableLoadMore(true);
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载，每向上滑动一次，页数增加再调用一次加载方法
                page++;
                getData();
            }
        });
        list = new ArrayList<>();
        adapter = new PeXunjhAdapter(PeiXunjhActivity.this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        // 退出页面时结束刷新和加载状态
        OkGo.getInstance().cancelTag(this);
        cDialog();
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    // 网络请求的方法
    private void getData() {
        //获取年份
        Time time = new Time();
        int year = time.year;
        Map<String, String> map = new HashMap<>();
        // The saved token, or an empty string if none is stored, is sent with every request.
        String token = (String) SPTools.INSTANCE.get(PeiXunjhActivity.this, "token", "");
        map.put("token", token);
        map.put("pageIndex", page + "");
        // Must match the threshold of 20 used below to detect the last page.
        map.put("pageSize", "20");
        map.put("year", "");

        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The map is sent as a JSON body, not as form fields.
        OkGo.<String>post(new Urls().peixunJHList)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is parsed twice: once loosely here to read code and data,
                            // then into PeiXunjhBean below.
                            JSONObject js = JSON.parseObject(response.body());
                            int code = js.getInteger("code");
                            Object data = js.get("data");
                            // Code 99 means the session was taken over elsewhere: every tracked
                            // activity is finished, stored preferences are wiped and the login
                            // screen is opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(PeiXunjhActivity.this);
                                Intent intent = new Intent(PeiXunjhActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), PeiXunjhBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // A first page replaces the list, which discards any rows from
                                    // before a refresh.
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
                                            adapter.setList(new ArrayList<PeiXunjhBean.DataBean.QueryListBean>());
                                        }
                                    } else {
                                        // Later pages are appended, so rows from pages 1..n
                                        // accumulate in order.
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // A page shorter than pageSize is taken as the last one; for
                                    // example, 13 rows on page 3 turns load-more off.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else {
                                    // An empty result on page 1 shows the no-data view; on a later
                                    // page only the message is shown and the current rows stay.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<PeiXunjhBean.DataBean.QueryListBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(js.getString("msg"));
                            }
                        }
                        // The refresh and load-more indicators are stopped whatever the response
                        // was, so the spinner never hangs.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list and shows the no-data view; a failed
                        // later page rolls the counter back (for example from 3 to 2), so the next
                        // pull-up asks for page 3 again.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<PeiXunjhBean.DataBean.QueryListBean>());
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
    public void del(String title) {
    }

    /**
     * A row with a URL opens it in PublicWebActivity; a row without one passes its title, year and
     * content to the details screen.
     */
    @Override
    public void itemClick(int position, PeiXunjhBean.DataBean.QueryListBean queryListBean) {
        if (StringUtils.isHasZhi(queryListBean.getUrl()) == true) {
            Intent intent = new Intent(PeiXunjhActivity.this, PublicWebActivity.class);
            intent.putExtra("title", queryListBean.getTitle());
            intent.putExtra("key", "0");
            intent.putExtra("url", queryListBean.getUrl());
            startActivity(intent);

        }else {
            Intent intent = new Intent(PeiXunjhActivity.this, PeiXunjhDetailsActivity.class);
            intent.putExtra("title", queryListBean.getTitle());
            intent.putExtra("year", queryListBean.getYear());
            intent.putExtra("content", queryListBean.getContent());
            startActivity(intent);

        }
    }

    public AlertDialog.Builder showDialog(String str) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(PeiXunjhActivity.this);
        dialog.setMessage(str);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Wired by the binding class: the back bar closes the screen, and a tap on the title does
     * nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }
}
