/*
 * Shows the details of one training class. onCreate reads the class id from the launching Intent,
 * shows a progress dialog, and posts the id with the saved token as JSON to the details URL. The
 * response is parsed into a WodepxDetailsBean, which fills the header views and the course list
 * adapter. The bean is kept in a field, so the exam button and the adapter's jinRu and pingJia
 * callbacks read their ids from it later. A response code of 99 ends the session and returns to
 * login, and onDestroy cancels any request still tagged with this activity.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBZXKSQuestionActivity;
import com.example.lsproject.activity.gbmain.GBZXKSYZDQuestionActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.WodepxDetailsAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.WodepxDetailsBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 我的培训  详细信息
 */

public class WodepxDetailsActivity extends Activity implements WodepxDetailsAdapter.OnItemClickLitener {

    /**
     * These views are filled in by ButterKnife.bind in onCreate through the generated binding
     * class, and they are null before that call.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_px_details_head)
    ImageView ivPxDetailsHead;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_top_yixue)
    TextView tvTopYixue;
    @BindView(R.id.tv_top_yongshi)
    TextView tvTopYongshi;
    @BindView(R.id.tv_top_kaikeshijian)
    TextView tvTopKaikeshijian;
    @BindView(R.id.tv_top_gonggao)
    TextView tvTopGongGao;
    @BindView(R.id.ll_top_detauils)
    LinearLayout llTopDetauils;
    @BindView(R.id.tv_top_biaozhun)
    TextView tvTopBiaozhun;
    @BindView(R.id.tv_top_kaoheshijian)
    TextView tvTopKaoheshijian;
    @BindView(R.id.tv_top_fudaoyuan)
    TextView tvTopFudaoyuan;
    @BindView(R.id.tv_zaixiankaoshi)
    TextView tvZXKS;
    @BindView(R.id.rv_kecheng)
    FixedListView rvKecheng;
    @BindView(R.id.sl)
    ScrollView scrollView;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static WodepxDetailsActivity instance = null;
    private WodepxDetailsAdapter adapter;
    /**
     * Class id sent in the request; it stays empty when the Intent has no accepted "clazzId"
     * extra.
     */
    private String strClazzId = "";
    /**
     * Parsed response, kept for the click handlers; it is null until a successful response with
     * non-empty data arrives.
     */
    private WodepxDetailsBean wodepxDetailsBean;
    private List<WodepxDetailsBean.DataBean.CcListBean.CourseBean> list;
    /**
     * Progress dialog shown while the details request is running.
     */
    public MyProgressDialog myprogressDialog = null;

    // 设定dialog文字和打开dialog
    public void sDialog(Context context, String message) {
        // This replaces any earlier dialog reference, so cDialog can only dismiss the latest one.
        myprogressDialog = new MyProgressDialog(context, message);
        myprogressDialog.show();
    }

    // 关闭dialog
    public void cDialog() {
        // The guard lets cDialog run before sDialog has ever been called.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodepx_details);
        // Binding must come before initData, which writes into tvTitle.
        ButterKnife.bind(this);
        instance = this;
        // The dialog is shown before the request starts and is dismissed in the request's
        // callbacks.
        sDialog(this, "");
        // initData runs first because getData reads strClazzId.
        initData();
        getData();

    }

    private void initData() {
        // The id and title are set only when StringUtils.isHasZhi accepts the extra; otherwise the
        // request goes out with an empty clazzId.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("clazzId"))) {
            strClazzId = getIntent().getStringExtra("clazzId");
            tvTitle.setText("网络培训");
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels the requests started with tag(this) so they are dropped when the screen closes.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The token comes from SPTools, with an empty string as the default when none is saved.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("clazzId", strClazzId);
        String s = new Gson().toJson(map);
        // The map is serialised with Gson and sent as the raw JSON request body rather than as
        // form fields.
        OkGo.<String>post(new Urls().wodePXListDetails)
                .tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            // The envelope is read with fastjson first, and code picks the branch:
                            // 99 logs out, 0 shows the data, and anything else shows msg.
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                //关闭所有的activity
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(WodepxDetailsActivity.this);
                                Intent intent = new Intent(WodepxDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // Data that is missing or equal to the empty string means there is
                                // nothing to show, so the server message is toasted instead.
                                if (data == null || data.equals("")) {
                                    Toaster.show(object.getString("msg"));
                                } else {
                                    // The whole body is parsed a second time, with Gson, into the
                                    // typed bean.
                                    wodepxDetailsBean = GsonUtil.parseJsonWithGson(response.body().toString(), WodepxDetailsBean.class);
                                    // The header and list are filled only when the bean's code is
                                    // 0 and it carries a class object.
                                    if (wodepxDetailsBean.getCode() == 0 && wodepxDetailsBean.getData().getClazz() != null) {
                                        //判断在线考试是否已经结束
                                        if (!wodepxDetailsBean.getData().isFlag()) {
                                            //没结束
                                            tvZXKS.setVisibility(View.VISIBLE);
                                            // The exam button is made visible in both cases; only
                                            // its background shows whether the exam has ended,
                                            // where flag true means ended.
                                            tvZXKS.setBackgroundResource(R.drawable.bg_lanse);
                                        } else {
                                            //结束了
                                            tvZXKS.setVisibility(View.VISIBLE);
                                            tvZXKS.setBackgroundResource(R.drawable.bg_yijieshu);
                                        }


                                        // Picasso rejects an empty path, so an empty URL is
                                        // swapped for a non-empty string whose load fails and
                                        // shows the error image, which is the same drawable as the
                                        // placeholder.
                                        Picasso.get().load(TextUtils.isEmpty(wodepxDetailsBean.getData().getClazz().getUrl()) ? "kk" : wodepxDetailsBean.getData().getClazz().getUrl()).transform(new CropSquareTransformation()).placeholder(R.mipmap.j_bdzy_tubg).error(R.mipmap.j_bdzy_tubg).into(ivPxDetailsHead);
                                        tvTopName.setText(wodepxDetailsBean.getData().getClazz().getName());
                                        // Values are joined as the server sends them; for example,
                                        // a percent of 40 gives "已学40%".
                                        tvTopYixue.setText("已学" + wodepxDetailsBean.getData().getClazz().getPercent() + "%");
                                        tvTopKaikeshijian.setText("开课时间:" + wodepxDetailsBean.getData().getClazz().getBegindate() + "至" + wodepxDetailsBean.getData().getClazz().getEnddate());
                                        tvTopKaoheshijian.setText("考核时间:" + wodepxDetailsBean.getData().getClazz().getHwBegindate() + "至" + wodepxDetailsBean.getData().getClazz().getHwEnddate());
                                        tvTopFudaoyuan.setText("辅导员:" + wodepxDetailsBean.getData().getClazz().getFudaoNames());
                                        tvTopBiaozhun.setText("合格标准:学习进度" + wodepxDetailsBean.getData().getClazz().getProgress() + "%以上,考试成绩" + wodepxDetailsBean.getData().getClazz().getHomework() + "以上");
                                        tvTopGongGao.setText("公告:" + wodepxDetailsBean.getData().getClazz().getDesp());


                                        StringUtils.calDateDifferent(wodepxDetailsBean.getData().getClazz().getHwBegindate(), wodepxDetailsBean.getData().getClazz().getHwEnddate());
                                        // Used time comes from useHour and useMinute; for example,
                                        // 2 and 5 give "用时:2小时5分".
                                        tvTopYongshi.setText("用时:" + wodepxDetailsBean.getData().getClazz().getUseHour() + "小时" + wodepxDetailsBean.getData().getClazz().getUseMinute() + "分");


                                        // The adapter is set only when ccList has entries; a null
                                        // or empty list leaves the list view without an adapter.
                                        if (wodepxDetailsBean.getData().getCcList() != null && wodepxDetailsBean.getData().getCcList().size() > 0) {
                                            List<WodepxDetailsBean.DataBean.CcListBean.CourseBean> list = new ArrayList<>();
                                            for (int i = 0; i < wodepxDetailsBean.getData().getCcList().size(); i++) {
                                                // One course is taken per ccList entry in the same
                                                // order, so an adapter position is also an index
                                                // into ccList for jinRu and pingJia.
                                                list.add(wodepxDetailsBean.getData().getCcList().get(i).getCourse());
                                            }
                                            adapter = new WodepxDetailsAdapter(WodepxDetailsActivity.this, list);
                                            adapter.setOnItemClickLitener(WodepxDetailsActivity.this);
                                            rvKecheng.setAdapter(adapter);
                                        }
                                    }


                                }

                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }


                        // Runs after every branch of a non-null response and dismisses the dialog.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the dialog is dismissed, and no message is shown.
                        cDialog();
                    }

                });
    }


    /**
     * Shows a dialog with the given message and OK and cancel buttons, then returns its builder;
     * neither button does more than close the dialog.
     */
    public AlertDialog.Builder showDialog(String str) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(str);
        // An empty handler still closes the dialog, because AlertDialog dismisses itself when a
        // button is clicked.
        alertDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
        return alertDialog;
    }


    @OnClick({R.id.ll_back, R.id.tv_zaixiankaoshi})
    public void onViewClicked(View view) {
        // Dispatches the two clicks bound by ButterKnife: back finishes the screen, and the exam
        // button opens an exam screen.
        switch (view.getId()) {
            case R.id.ll_back:
                //返回
                finish();
                break;
            // When flag is true the exam has ended and the click does nothing. Otherwise, an empty
            // mhId opens GBZXKSQuestionActivity and any other mhId opens
            // GBZXKSYZDQuestionActivity, both with the same extras.
            case R.id.tv_zaixiankaoshi:
                //在线考试
                if (wodepxDetailsBean.getData().isFlag()) {
                    //结束了,答题完成，不能答题

                } else {
                    //没结束
                    //判断一下哪一种试卷
                    if (wodepxDetailsBean.getData().getMhId().equals("")) {
                        //空
                        Intent intent = new Intent(this, GBZXKSQuestionActivity.class);
                        // The extras carry the homework, learning progress, class and my-homework
                        // ids from the loaded bean.
                        intent.putExtra("title", "在线考试");
                        intent.putExtra("homeworkId", wodepxDetailsBean.getData().getClazz().getHwId());
                        intent.putExtra("learnProgressId", wodepxDetailsBean.getData().getLp().getId());
                        intent.putExtra("clazzId", wodepxDetailsBean.getData().getClazz().getId());
                        intent.putExtra("myHomeworkId", wodepxDetailsBean.getData().getMhId());
                        startActivity(intent);

                    } else {
                        //不空，有myHomeworkId字段来进行考试

                        Intent intent = new Intent(this, GBZXKSYZDQuestionActivity.class);
                        // Same extras as the other branch; here myHomeworkId is non-empty.
                        intent.putExtra("title", "在线考试");
                        intent.putExtra("homeworkId", wodepxDetailsBean.getData().getClazz().getHwId());
                        intent.putExtra("learnProgressId", wodepxDetailsBean.getData().getLp().getId());
                        intent.putExtra("clazzId", wodepxDetailsBean.getData().getClazz().getId());
                        intent.putExtra("myHomeworkId", wodepxDetailsBean.getData().getMhId());
                        startActivity(intent);

                    }

                }
                break;
        }
    }


    /**
     * Adapter callback in which position indexes ccList; for example, position 2 opens
     * JinRuPeiXActivity with the third course's id and the class id.
     */
    @Override
    public void jinRu(int position) {
        Intent intent = new Intent(this, JinRuPeiXActivity.class);
        intent.putExtra("courseId", wodepxDetailsBean.getData().getCcList().get(position).getCourse().getId());
        intent.putExtra("clazzId", wodepxDetailsBean.getData().getClazz().getId());
        startActivity(intent);
    }

    /**
     * Uses the same ccList lookup as jinRu, but opens KeChengPJAcrivity.
     */
    @Override
    public void pingJia(int position) {
        Intent intent = new Intent(this, KeChengPJAcrivity.class);
        intent.putExtra("courseId", wodepxDetailsBean.getData().getCcList().get(position).getCourse().getId());
        intent.putExtra("clazzId", wodepxDetailsBean.getData().getClazz().getId());
        startActivity(intent);
    }
}
