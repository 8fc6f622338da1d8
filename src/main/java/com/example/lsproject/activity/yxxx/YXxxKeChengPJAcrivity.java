/*
 * Shows a course's comments with the average score, and lets the user post one star-rated text
 * comment or delete a listed comment. Each request sends the stored token, plus the course id
 * taken from the launching Intent for listing and posting, as a JSON body posted through OkGo.
 * Requests are tagged with this activity so that onDestroy can cancel any still pending. getPJList
 * is the one loader: pull-to-refresh resets page to 1, load-more raises it, and each response
 * rebuilds the list, the empty view and the comment form. Posting closes the screen on success,
 * while deleting reloads page 1. A response code of 99 in any callback finishes every activity in
 * MyApp.activities, clears the stored preferences and opens LoginActivity.
 */
package com.example.lsproject.activity.yxxx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.KCPJlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.AddEditPJBean;
import com.example.lsproject.bean.GetPJBean;
import com.example.lsproject.bean.PJDelBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StarBar;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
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

/**
 * Implements the adapter's OnClick interface so that tapping a row reaches itemClick, which asks
 * whether to delete that comment.
 */
public class YXxxKeChengPJAcrivity extends Activity implements KCPJlistjAdapter.OnClick {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pingjia_content)
    EditText etPingjiaContent;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rb_one_start)
    StarBar rbOneStart;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.rb_two_start)
    StarBar rbTwoStart;
    @BindView(R.id.btn_fabu)
    Button btnFabu;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.rb_three_start)
    StarBar rbThreeStart;
    @BindView(R.id.swipe_target)
    FixedListView rvPingjia;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_pj)
    LinearLayout ll_pj;
    /**
     * Accumulates rows across pages and is handed to the adapter. It is cleared only when page 1
     * comes back non-empty; an empty first page gives the adapter a fresh empty list and leaves
     * this one untouched.
     */
    private List<GetPJBean.DataBean.ListBean> list;
    private KCPJlistjAdapter adapter;
    private GetPJBean getPJBean;
    private AddEditPJBean addEditPJBean;
    /**
     * One-based page index, sent as pageIndex with a fixed pageSize of 20. Load-more raises it
     * before the request, and onError lowers it again when a later page fails.
     */
    private int page = 1;
    /**
     * Stays an empty string unless the Intent extra passes StringUtils.isHasZhi.
     */
    private String courseId = "";
    private String clazzId = "";
    /**
     * Holds the dialog most recently created by sDialog. cDialog dismisses only that one and does
     * nothing before any dialog exists.
     */
    public MyProgressDialog myprogressDialog = null;

    public void sDialog(Context context, String message) {
        myprogressDialog = new MyProgressDialog(context, message);
        myprogressDialog.show();
    }

    /**
     * 关闭loading
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_pingjia);
        ButterKnife.bind(this);
        tvTitle.setText("课程评价");
        // Whole-star input for the score the user submits; addPJ casts its mark to int.
        rbOneStart.setIntegerMark(true);
        rbTwoStart.setIntegerMark(true);
        // The second rating row is hidden, so only the course score is entered.
        tvTwo.setVisibility(View.GONE);
        rbTwoStart.setVisibility(View.GONE);
        tvOne.setText("课程评分");
        // The third star bar only displays the average: it is set to non-integer marks and made
        // unclickable.
        rbThreeStart.setIntegerMark(false);
        rbThreeStart.setClickable(false);
        rbThreeStart.setIsClick(false);
        // The extra is read twice: once to test it and once to store it.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))) {
            courseId = getIntent().getStringExtra("courseId");
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("clazzId"))) {
            clazzId = getIntent().getStringExtra("clazzId");
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Refresh restarts at page 1, so the success handler replaces the list instead of
        // appending to it.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                page = 1;
                getPJList();
            }
        });
        // Page is raised before the request; onError lowers it if the request fails.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载
                page = page + 1;
                getPJList();
            }
        });
        list = new ArrayList<>();
        // The activity registers itself as the adapter's click interface, so row taps reach
        // itemClick and del.
        adapter = new KCPJlistjAdapter(this);
        adapter.setInterface(this);
        rvPingjia.setAdapter(adapter);
        // The loading dialog for the first load is dismissed by getPJList's callbacks. onResume,
        // which follows onCreate, then sends another page-1 request.
        sDialog(this, "");
        getPJList();
    }

    /**
     * Posts token, courseId, pageIndex and pageSize as JSON to browseCourseComment. page is read
     * again when the response arrives, so its value at callback time decides whether the rows
     * replace the list or are appended to it.
     */
    private void getPJList() {
        Map<String, String> getPramap = new HashMap<String, String>();
        getPramap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        getPramap.put("courseId", courseId);
        getPramap.put("pageIndex", page + "");
        getPramap.put("pageSize", "20");
        String json = new Gson().toJson(getPramap);
        PostRequest ps = OkGo.post(new Urls().browseCourseComment).tag(this);
        ps.upString(json, MediaType.parse("application/json"));
        ps.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject maps = JSON.parseObject(response.body());
                    int code = maps.getInteger("code");
                    Object data = maps.get("data");
                    // Code 99 ends the session: every tracked activity is finished, preferences
                    // are cleared and LoginActivity is started.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        int i = 0;
                        /*清空所有栈*/
                        while (i < MyApp.activities.size()) {
                            MyApp.activities.get(i).finish();
                            i++;
                        }
                        SPTools.INSTANCE.clear(YXxxKeChengPJAcrivity.this);
                        Intent intent = new Intent(YXxxKeChengPJAcrivity.this, LoginActivity.class);
                        YXxxKeChengPJAcrivity.this.startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        getPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), GetPJBean.class);
                        // The comment form shows when isAppraise is empty or "0", and hides for
                        // any other value such as "1".
                        if (TextUtils.isEmpty(getPJBean.getData().getIsAppraise())) {
                            ll_pj.setVisibility(View.VISIBLE);
                        } else if (getPJBean.getData().getIsAppraise().equals("0")) {
                            ll_pj.setVisibility(View.VISIBLE);
                        } else {
                            ll_pj.setVisibility(View.GONE);
                        }
                        tvThree.setText(getPJBean.getData().getCourseName());
                        if (getPJBean.getCode() == 0 && getPJBean.getData().getList() != null) {
                            tvFour.setText("综合得分:" + getPJBean.getData().getAvgScore());
                            // avgStar goes through Float.parseFloat, so "3.5" becomes 3.5f for the
                            // display bar.
                            rbThreeStart.setStarMark1(Float.parseFloat(getPJBean.getData().getAvgStar()));
                            if (getPJBean.getData().getList() != null && getPJBean.getData().getList().size() > 0) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, pages 1 and 2 returning 20 rows each, then page 3
                                // returning 5, leave 45 rows.
                                if (page == 1) {
                                    if (getPJBean.getData().getList().size() > 0) {
                                        list.clear();
                                        for (int i = 0; i < getPJBean.getData().getList().size(); i++) {
                                            list.add(getPJBean.getData().getList().get(i));
                                        }
                                        llNoData.setVisibility(View.GONE);
                                        adapter.setList(list);
                                    } else {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<GetPJBean.DataBean.ListBean>());
                                    }
                                } else {
                                    if (getPJBean.getData().getList().size() > 0) {
                                        llNoData.setVisibility(View.GONE);
                                        for (int i = 0; i < getPJBean.getData().getList().size(); i++) {
                                            list.add(getPJBean.getData().getList().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            } else {
                                // No rows on page 1 shows the empty view. On a later page only the
                                // server's msg is toasted, and page is not rolled back here,
                                // unlike in onError.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<GetPJBean.DataBean.ListBean>());
                                } else {
                                    Toaster.show("" + getPJBean.getMsg());
                                }
                            }
                        }
                    } else {
                        Toaster.show(maps.getString("msg"));
                    }
                }
                // Runs on both success and error so the refresh header and the load-more footer stop.
                swipeToLoadLayout.finishLoadMore(true);
                swipeToLoadLayout.finishRefresh(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows the empty view. A failed later page undoes the
                // increment, so the next load-more asks for the same page again.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<GetPJBean.DataBean.ListBean>());
                } else {
                    page = page - 1;
                }
                swipeToLoadLayout.finishLoadMore(true);
                swipeToLoadLayout.finishRefresh(true);
                cDialog();
            }
        });
    }

    /**
     * tv_title is bound to this handler but has no case, so tapping the title does nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_title, R.id.btn_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_fabu:
                // Text is checked first, then a star mark of 0 is rejected; only input that passes
                // both reaches addPJ. The text check uses the untrimmed string, while addPJ trims
                // it.
                if (!StringUtils.isHasZhi(etPingjiaContent.getText().toString())) {
                    Toaster.show("请填写文字！");
                } else if (rbOneStart.getStarMark() == 0) {
                    Toaster.show("请评分！");
                } else {
                    addPJ();
                }
                break;
        }
    }

    /**
     * Posts a new comment to saveCourseComment with an empty commentId. The score is the star mark
     * cut to int, so a mark of 4.0 is sent as "4".
     */
    public void addPJ() {
        String content = etPingjiaContent.getText().toString().trim();
        try {
            // URLEncoder turns a space into "+" and non-ASCII characters into percent-encoded
            // UTF-8 bytes before the text is placed in the JSON.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> getPramap = new HashMap<String, String>();
        getPramap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        getPramap.put("courseId", courseId);
        getPramap.put("commentId", "");
        getPramap.put("content", content);
        getPramap.put("score", "" + (int) rbOneStart.getStarMark());
        String json = new Gson().toJson(getPramap);
        PostRequest ps = OkGo.post(new Urls().saveCourseComment).tag(this);
        ps.upString(json, MediaType.parse("application/json"));
        ps.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject maps = JSON.parseObject(response.body());
                    int code = maps.getInteger("code");
                    Object data = maps.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        int i = 0;
                        /*清空所有栈*/
                        while (i < MyApp.activities.size()) {
                            MyApp.activities.get(i).finish();
                            i++;
                        }
                        SPTools.INSTANCE.clear(YXxxKeChengPJAcrivity.this);
                        Intent intent = new Intent(YXxxKeChengPJAcrivity.this, LoginActivity.class);
                        YXxxKeChengPJAcrivity.this.startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        // After a successful post the server's msg is toasted and the screen
                        // closes, so the list is not reloaded here.
                        addEditPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), AddEditPJBean.class);
                        Toaster.show(addEditPJBean.getMsg());
                        finish();
                    } else {
                        // Any other code resets to page 1 and reloads before toasting the server's
                        // msg.
                        page = 1;
                        getPJList();
                        Toaster.show(maps.getString("msg"));
                    }
                } else {
                    Toaster.show("评价失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("评价失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getPJList();
    }

    @Override
    protected void onDestroy() {
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 弹出对话框
     */
    public AlertDialog.Builder showDialog(String message, final int pos, final GetPJBean.DataBean.ListBean bean) {
        // Confirm passes the row's bean to delPingLun; cancel only dismisses. show() has already
        // displayed the dialog by the time the builder is returned.
        AlertDialog.Builder statusDialog = new AlertDialog.Builder(this);
        statusDialog.setMessage(message);
        statusDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delPingLun(pos, bean);
            }
        });
        statusDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        statusDialog.show();
        return statusDialog;
    }

    /**
     * Last parsed delete response; only its msg is read.
     */
    private PJDelBean pjDelBean;

    /**
     * Sends only the token and the row's id as commentId; pos is not used. Any parsed response
     * other than code 99 reloads page 1, while a null response or a transport error only shows a
     * toast.
     */
    private void delPingLun(int pos, GetPJBean.DataBean.ListBean bean) {
        Map<String, String> getPramap = new HashMap<String, String>();
        getPramap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        getPramap.put("commentId", bean.getId());
        String json = new Gson().toJson(getPramap);
        PostRequest ps = OkGo.post(new Urls().deleteCourseComment).tag(this);
        ps.upString(json, MediaType.parse("application/json"));
        ps.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject maps = JSON.parseObject(response.body());
                    int code = maps.getInteger("code");
                    Object data = maps.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        int i = 0;
                        /*清空所有栈*/
                        while (i < MyApp.activities.size()) {
                            MyApp.activities.get(i).finish();
                            i++;
                        }
                        SPTools.INSTANCE.clear(YXxxKeChengPJAcrivity.this);
                        Intent intent = new Intent(YXxxKeChengPJAcrivity.this, LoginActivity.class);
                        YXxxKeChengPJAcrivity.this.startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        JLog.i("ASXAS", response.body().toString());
                        pjDelBean = GsonUtil.parseJsonWithGson(response.body().toString(), PJDelBean.class);
                        Toaster.show(pjDelBean.getMsg());
                        page = 1;
                        getPJList();
                    } else {
                        page = 1;
                        getPJList();
                        Toaster.show(maps.getString("msg"));
                    }
                } else {
                    Toaster.show("删除失败！");
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("删除失败！");
                cDialog();
            }
        });
    }

    /**
     * A row tap from the adapter asks for confirmation before anything is deleted.
     */
    @Override
    public void itemClick(int pos, GetPJBean.DataBean.ListBean bean) {
        showDialog("删除此条评论？", pos, bean);
    }

    /**
     * Left empty: the adapter's del callback does nothing here, and deletion goes through
     * itemClick.
     */
    @Override
    public void del(String Id) {

    }
}
