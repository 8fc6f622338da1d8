/*
 * Shows the ratings for one course and class pair, lets the user submit a rating made of two star
 * scores and a text, and lets them delete a listed entry after confirming. onCreate binds the
 * views, reads courseId and clazzId from the launching Intent, shows a progress dialog and calls
 * getPJList. onResume calls getPJList too, so the list is fetched again on every return to the
 * screen. All three requests post a JSON body holding the stored token and are tagged with the
 * activity so that onDestroy can cancel them. Each one treats code 99 by finishing every activity
 * in MyApp.activities, clearing stored preferences and opening LoginActivity.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Receives the adapter's row callbacks; itemClick opens the delete confirmation for the tapped
 * entry.
 */
public class KeChengPJAcrivity extends Activity implements KCPJlistjAdapter.OnClick {
    @BindView(R.id.btn_fabu)
    Button btnFabu;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swipe_target)
    FixedListView rvPingjia;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.rb_one_start)
    StarBar rbOneStart;
    @BindView(R.id.rb_two_start)
    StarBar rbTwoStart;
    @BindView(R.id.rb_three_start)
    StarBar rbThreeStart;
    @BindView(R.id.et_pingjia_content)
    EditText etPingjiaContent;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_pj)
    LinearLayout ll_pj;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;

    /**
     * The adapter is handed the same list instance on every update, so list must be changed before
     * setList is called.
     */
    private KCPJlistjAdapter adapter;
    private List<GetPJBean.DataBean.ListBean> list;
    private AddEditPJBean addEditPJBean;
    private PJDelBean pjDelBean;
    private GetPJBean getPJBean;
    /**
     * page is only ever 1 here, so every response takes the page == 1 branches, which replace the
     * rows instead of appending to them.
     */
    private int page = 1;
    /**
     * Defaults to "" so that the request maps never carry null when the Intent lacks the extra.
     */
    private String courseId = "";
    private String clazzId = "";

    /**
     * Holds only the most recently shown dialog, because sDialog overwrites it; cDialog can
     * therefore close only that one.
     */
    public MyProgressDialog myprogressDialog = null;

    public void sDialog(Context context, String msg) {
        myprogressDialog = new MyProgressDialog(context, msg);
        myprogressDialog.show();
    }

    /**
     * The null check covers calls that happen before any sDialog, for example from onDestroy.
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
        // The two input bars get setIntegerMark(true), while the third bar, which only displays
        // the average, gets false and has clicks turned off.
        rbOneStart.setIntegerMark(true);
        rbTwoStart.setIntegerMark(true);
        rbThreeStart.setIntegerMark(false);
        rbThreeStart.setClickable(false);
        rbThreeStart.setIsClick(false);
        // An extra is copied only when StringUtils.isHasZhi accepts it; otherwise the "" default
        // stays.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))) {
            courseId = getIntent().getStringExtra("courseId");
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("clazzId"))) {
            clazzId = getIntent().getStringExtra("clazzId");
        }

        // Both gestures are disabled, yet the callbacks still call finishLoadMore so that the
        // footer never stays in a loading state.
        swipeToLoadLayout.setEnableRefresh(false);
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        list = new ArrayList<>();
        adapter = new KCPJlistjAdapter(this);
        adapter.setInterface(this);
        rvPingjia.setAdapter(adapter);
        // onResume runs after onCreate, so a second getPJList starts right after this one when the
        // screen opens.
        sDialog(this, "");
        getPJList();
    }

    /**
     * Posts token, courseId and clazzId. On code 0 with non-empty data, it fills in the course
     * name, the score text and the average stars, toggles the rating form and replaces the rows.
     * Any other code except 99 shows the server's msg.
     */
    private void getPJList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("courseId", courseId);
        params.put("clazzId", clazzId);
        Gson gson = new Gson();
        String mReqBean = gson.toJson(params);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().wodePXKeChenPJ)
                .tag(this)
                .upString(mReqBean, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // fastjson reads only code and data here; Gson parses the full GetPJBean
                    // afterwards.
                    JSONObject jsonobject = JSON.parseObject(response.body());
                    int code = jsonobject.getInteger("code");
                    Object data = jsonobject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        // The dialog is closed before the activities finish so that its window
                        // goes away with this one.
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(KeChengPJAcrivity.this);
                        Intent in = new Intent(KeChengPJAcrivity.this, LoginActivity.class);
                        startActivity(in);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        getPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), GetPJBean.class);
                        // An isAppraise of exactly "0" shows the rating form (ll_pj); any other
                        // value hides it.
                        if (getPJBean.getData().getIsAppraise().equals("0")) {
                            ll_pj.setVisibility(View.VISIBLE);
                        } else {
                            ll_pj.setVisibility(View.GONE);
                        }
                        tvThree.setText(getPJBean.getData().getCourseName());
                        if (getPJBean != null && getPJBean.getCode() == 0 ) {
                            if (getPJBean.getData().getList() != null) {
                                tvFour.setText("综合得分:" + getPJBean.getData().getAvgScore());
                                // avgStar arrives as a string, so "3.5" becomes 3.5f. A
                                // non-numeric value makes parseFloat throw NumberFormatException.
                                rbThreeStart.setStarMark1(Float.parseFloat(getPJBean.getData().getAvgStar()));
                                if (getPJBean.getData().getList() != null && getPJBean.getData().getList().size() > 0) {
                                    if (page == 1) {
                                        if (getPJBean.getData().getList().size() > 0) {
                                            // Clearing first keeps the repeated fetches from
                                            // onResume and after add or delete from piling up
                                            // duplicate rows.
                                            list.clear();
                                            for (int b = 0; b < getPJBean.getData().getList().size(); b++) {
                                                list.add(getPJBean.getData().getList().get(b));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        }
                                    } else {
                                        if (getPJBean.getData().getList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int b = 0; b < getPJBean.getData().getList().size(); b++) {
                                                list.add(getPJBean.getData().getList().get(b));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // An empty or missing list on page 1 shows the no-data panel
                                    // and an empty adapter.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        Toaster.show("" + getPJBean.getMsg());
                                    }
                                }
                            }
                        }
                    } else {
                        Toaster.show(jsonobject.getString("msg"));
                    }
                }
                // Runs after every successful response, whatever its code, so the dialog from
                // onCreate or showDialog is always closed here.
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure on page 1 falls back to the empty view instead of keeping
                // stale rows.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                }
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    /**
     * For btn_fabu, the text is checked first, then each star bar must be non-zero, and only then
     * does addPJ run. A tv_title click matches no case and does nothing.
     */
    @OnClick({R.id.btn_fabu, R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_fabu:
                if (!StringUtils.isHasZhi(etPingjiaContent.getText().toString())) {
                    Toaster.show("请填写文字！");
                } else if (rbOneStart.getStarMark() == 0) {
                    Toaster.show("请评分！");
                } else if (rbTwoStart.getStarMark() == 0) {
                    Toaster.show("请评分！");
                } else {
                    addPJ();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Trims the text and URL-encodes it as UTF-8 before putting it in the JSON, so "good course"
     * is sent as "good+course" and non-ASCII characters become %XX sequences. Star marks are cast
     * to int, so 4.0f is sent as "4". This method neither shows nor closes the progress dialog.
     */
    public void addPJ() {
        String context = etPingjiaContent.getText().toString().trim();
        try {
            context = URLEncoder.encode(context, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("courseId", courseId);
        params.put("clazzId", clazzId);
        params.put("content", context);
        params.put("appraiseSystem", "" + (int) rbOneStart.getStarMark());
        params.put("appraiseContent", "" + (int) rbTwoStart.getStarMark());
        Gson gson = new Gson();
        String mReqBean = gson.toJson(params);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().wodePXAddOrEditPJ)
                .tag(this)
                .upString(mReqBean, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonobject = JSON.parseObject(response.body());
                    int code = jsonobject.getInteger("code");
                    Object data = jsonobject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(KeChengPJAcrivity.this);
                        Intent in = new Intent(KeChengPJAcrivity.this, LoginActivity.class);
                        startActivity(in);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        addEditPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), AddEditPJBean.class);
                        Toaster.show(addEditPJBean.getMsg());
                        finish();
                    } else {
                        getPJList();
                        Toaster.show(jsonobject.getString("msg"));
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
        // Refreshes after returning from another screen, which also picks up changes made
        // elsewhere.
        getPJList();
    }

    @Override
    protected void onDestroy() {
        swipeToLoadLayout.finishLoadMore(true);
        // Cancels every request tagged with this activity, so no callback touches views after they
        // are gone.
        OkGo.getInstance().cancelTag(this);
        // Dismissing here keeps the dialog from outliving its window.
        cDialog();
        super.onDestroy();
    }

    @Override
    public void del(String courseId) {

    }

    /**
     * 删除弹窗
     */
    public AlertDialog.Builder showDialog(String logMess, final int pos, GetPJBean.DataBean.ListBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(logMess);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sDialog(KeChengPJAcrivity.this, "");
                delPingLun(pos, bean);
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }

    /**
     * Sends only the token and the entry's id as pinglunId. The row is not removed locally: both
     * the success and the error-code paths reload the list through getPJList, which closes the
     * dialog again when it finishes.
     */
    private void delPingLun(int position, GetPJBean.DataBean.ListBean bean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("pinglunId", bean.getId());
        Gson gson = new Gson();
        String mReqBean = gson.toJson(params);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().wodePXDelPJ)
                .tag(this)
                .upString(mReqBean, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonobject = JSON.parseObject(response.body());
                    int code = jsonobject.getInteger("code");
                    Object data = jsonobject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(KeChengPJAcrivity.this);
                        Intent in = new Intent(KeChengPJAcrivity.this, LoginActivity.class);
                        startActivity(in);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        JLog.i("ASXAS", response.body().toString());
                        pjDelBean = GsonUtil.parseJsonWithGson(response.body().toString(), PJDelBean.class);
                        Toaster.show(pjDelBean.getMsg());
                        getPJList();
                    } else {
                        getPJList();
                        Toaster.show(jsonobject.getString("msg"));
                    }
                } else {
                    // A null response or a network error only shows a toast; the list is left as
                    // it was.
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

    @Override
    public void itemClick(int position, GetPJBean.DataBean.ListBean bean) {
        showDialog("删除此条评论？", position, bean);
    }
}
