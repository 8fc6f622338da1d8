/*
 * Shows a paged list of the signed-in user's offline training records, filtered by year through a
 * drop-down. onCreate fetches the year options and the first page for all years. Pull-to-refresh
 * reloads page 1, load-more asks for the next page, and picking a year reloads page 1 for that
 * year. Every request posts a JSON body holding the stored token and is tagged with this activity,
 * so onDestroy and a new year pick can cancel pending calls. The shared `page` field tracks the
 * page last requested and is stepped back when a later page fails.
 */
package com.example.lsproject.activity.ycpx.xxpxcx;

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
import com.example.lsproject.adapter.MySelectAdapter;
import com.example.lsproject.adapter.XxpxlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.MySelectBean;
import com.example.lsproject.bean.XxpxlistBean;
import com.example.lsproject.bean.YearsBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * Acts as the row callback for the record list adapter and as the item-click callback for the year
 * drop-down.
 */
public class UnLinePXActivity extends Activity implements XxpxlistjAdapter.OnClick, MySelectAdapter.onItemClick {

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

    private XxpxlistjAdapter adapter;
    /**
     * Holds the rows of every page loaded so far; this same list is handed to the adapter on
     * success.
     */
    private List<XxpxlistBean.DataBean> list;
    /**
     * Stays empty until the year request succeeds, then starts with "全部" (all years) followed by
     * the server's years; onViewClicked relies on it being empty until then.
     */
    private List<MySelectBean> listYear;

    /**
     * 1-based page index sent as pageIndex; it only moves back to 1 on refresh or a new year pick.
     */
    private int page = 1;
    private XxpxlistBean xxpxlistBean;

    private SpinerPopWindow mSpinerPopWindow;
    private MySelectAdapter selectAdapter;

    private YearsBean yearsBean;

    // Set once the signed-in-elsewhere reply has been handled, so that it is handled only once.
    private boolean signedOut = false;

    //等待圈圈
    public MyProgressDialog myprogressDialog = null;

    //等待圈圈对话框显示
    public void sDialog(Context context, String msg) {
        //创建myprogressDialog
        myprogressDialog = new MyProgressDialog(context, msg);
        // The field keeps only the newest dialog, and cDialog dismisses that one.
        myprogressDialog.show();
    }

    //取消对话框显示
    public void cDialog() {
        // Guards against a call made before any dialog has been created.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlinepx);
        ButterKnife.bind(this);
        // initData must run first, because both request callbacks use list, listYear and adapter,
        // which it creates.
        initData();
        //获取年份
        sDialog(this, "");
        // One waiting dialog covers both requests, and whichever reply arrives first dismisses it.
        getDataYear();
        //获取全部年份的数据
        getData("");
    }

    private void initData() {
        // Uses the caller's "title" extra only when it has a value; otherwise the layout's title
        // stays.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the reply replaces the list instead of adding to
                // it.
                page = 1;
                // The selector shows "全部" for all years, which is sent to the server as an empty
                // year.
                if (tvSelect1.getText().toString().trim().equals("全部")) {
                    getData("");
                } else {
                    getData(tvSelect1.getText().toString().trim());
                }
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request; getData's failure paths lower it again.
                page++;
                if (tvSelect1.getText().toString().trim().equals("全部")) {
                    getData("");
                } else {
                    getData(tvSelect1.getText().toString().trim());
                }
            }
        });

        // These are created before any request is sent, so a callback never finds them null.
        list = new ArrayList<>();
        listYear = new ArrayList<>();

        adapter = new XxpxlistjAdapter(UnLinePXActivity.this);
        adapter.setInterface(this);

        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Stops both refresh animations, then cancels every OkGo request tagged with this
        // activity, which is the tag both request methods set.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void getDataYear() {
        //访问网络 拿到数据
        HashMap<String, String> recordModelHashMap = new HashMap<>();
        // Reads the saved token from SPTools, using an empty string if none is stored.
        recordModelHashMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson();
        String gsona = gson.toJson(recordModelHashMap);
        //运行方法
        OkGo.<String>post(new Urls().browseMyOffLineYears)
                .tag(this)
                .upString(gsona, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            if (code == 99) {
                                // Both requests can return 99. This flag makes only the first such
                                // reply close the activities, clear storage and open the login
                                // screen.
                                if (signedOut) {
                                    return;
                                }
                                signedOut = true;
                                //在其他设备登录
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Finishes every activity registered in MyApp.activities, clears
                                // all stored preferences, then starts LoginActivity.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(UnLinePXActivity.this);
                                Intent intent = new Intent(UnLinePXActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // Parses the same body again, this time with Gson into YearsBean,
                                // to read the year list.
                                yearsBean = GsonUtil.parseJsonWithGson(response.body().toString(), YearsBean.class);
                                listYear.clear();
                                // "全部" always goes first, so position 0 means all years. For
                                // example, data ["2019","2020"] gives the options
                                // ["全部","2019","2020"].
                                listYear.add(new MySelectBean("全部"));
                                if (yearsBean.getCode() == 0 && yearsBean.getData().size() > 0) {
                                    for (int i = 0; i < yearsBean.getData().size(); i++) {
                                        listYear.add(new MySelectBean(yearsBean.getData().get(i)));
                                    }
                                }
                                // The drop-down is built only on this success path, at the same
                                // time that listYear is filled.
                                selectAdapter = new MySelectAdapter(UnLinePXActivity.this, listYear);
                                mSpinerPopWindow = new SpinerPopWindow(UnLinePXActivity.this);
                                mSpinerPopWindow.setAdatper(selectAdapter);
                                mSpinerPopWindow.setItemListener(UnLinePXActivity.this);
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Dismisses the dialog after any reply, whatever its code.
                        cDialog();
                    }
                });
    }

    private void getData(String years) {
        //访问网络 拿到数据
        HashMap<String, String> recordModelHashMap = new HashMap<>();
        recordModelHashMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // An empty year asks for every year. pageSize is fixed at 20, which is also the last-page
        // threshold checked below.
        recordModelHashMap.put("year", years);
        recordModelHashMap.put("pageIndex", page + "");
        recordModelHashMap.put("pageSize", "20");
        Gson gson = new Gson();
        String gsona = gson.toJson(recordModelHashMap);
        //运行方法
        OkGo.<String>post(new Urls().unLinePX)
                .tag(this)
                .upString(gsona, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                if (signedOut) {
                                    return;
                                }
                                signedOut = true;
                                //在其他设备登录
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(UnLinePXActivity.this);
                                Intent intent = new Intent(UnLinePXActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                xxpxlistBean = GsonUtil.parseJsonWithGson(response.body().toString(), XxpxlistBean.class);
                                if (xxpxlistBean.getCode() == 0) {
                                    // Page 1 replaces the shown rows. An empty page 1 shows the
                                    // no-data view and gives the adapter a new empty list.
                                    if (page == 1) {
                                        if (xxpxlistBean.getData().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < xxpxlistBean.getData().size(); i++) {
                                                list.add(xxpxlistBean.getData().get(i));
                                            }

                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        }
                                    } else {
                                        // Later pages add their rows to the end. An empty later
                                        // page leaves the list and the views unchanged.
                                        if (xxpxlistBean.getData().size() > 0) {
                                            for (int i = 0; i < xxpxlistBean.getData().size(); i++) {
                                                list.add(xxpxlistBean.getData().get(i));
                                            }

                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        }
                                    }

                                    // A page shorter than 20 is taken as the last one. For
                                    // example, 45 records arrive as 20, 20 and 5, and after the
                                    // third page load-more is turned off.
                                    if (xxpxlistBean.getData().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    Toaster.show("" + xxpxlistBean.getMsg());
                                }
                            } else {
                                // Steps the page back so the next load-more asks for the same page
                                // again. For example, if page 3 fails, page becomes 2, and the
                                // next pull requests 3.
                                if (page > 1) {
                                    page--;
                                }
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both indicators are finished because either refresh or load-more may
                        // have started this request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure on page 1 clears the list view and shows no-data. On
                        // a later page it only steps the page back, keeping the rows already
                        // shown.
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
    public void itemClick(int position, XxpxlistBean.DataBean dataBean) {

    }

    @Override
    public void del(String str) {

    }

    /**
     * 显示带确定和取消按钮的对话框
     *
     * @param info 对话框内容
     * @return 对话框的 Builder
     */
    public AlertDialog.Builder showDialog(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(info);

        builder.setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        builder.setNegativeButton("取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
        // The dialog is shown here, before the builder is returned.
        builder.show();

        return builder;
    }

    @OnClick({R.id.ll_back, R.id.tv_title, R.id.ll_select1})
    public void onViewClicked(View view) {
        // A tap on the title is bound but does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title:
                break;
            case R.id.ll_select1:
                // listYear is filled in the same success branch that builds mSpinerPopWindow, so
                // the window exists whenever this check passes.
                if (listYear.size() > 0) {
                    showSpinWindow();
                }
                break;
        }
    }

    private void showSpinWindow() {
        // Matches the drop-down's width to the selector row and anchors it just below that row.
        mSpinerPopWindow.setWidth(llSelect1.getWidth());
        mSpinerPopWindow.showAsDropDown(llSelect1);
    }

    @Override
    public void OnItemClick(int position) {
        // Writes the chosen year into tvSelect1, which refresh and load-more read back to choose
        // their filter.
        tvSelect1.setText(listYear.get(position).getYear());

        //获取对应 年份的 数据
        sDialog(this, "");
        // Cancels pending list requests before the new query, so an older reply cannot land after
        // the new one.
        OkGo.getInstance().cancelTag(this);
        if (listYear.get(position).getYear().equals("全部")) {
            // Resets to page 1 so the reply replaces the list rather than adding to it.
            page = 1;
            getData("");
        } else {
            page = 1;
            getData(listYear.get(position).getYear());
        }
    }
}
