/*
 * Shows one course's details screen. It reads courseId and status from the launching intent, posts
 * the token and courseId as JSON, fills the header views from the reply, and offers a drop-down
 * menu and an action button. The parsed course is kept in yanXiuDetailsBean, which stays null
 * until a reply succeeds; each handler that reads it checks it first or is reached only through
 * such a check. The status extra sets the button's label and visibility, decides whether a click
 * applies directly through shenQing or opens ShengQingActivity, and decides whether the catalogue
 * menu entry may open. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.example.lsproject.activity.yxxx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.ycpx.wdpx.VideoYXActivity;
import com.example.lsproject.adapter.MySelectAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.MySelectBean;
import com.example.lsproject.bean.ShengQingBean;
import com.example.lsproject.bean.YanXiuDetailsBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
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
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Implements MySelectAdapter.onItemClick so the drop-down menu built in initSet reports the chosen
 * row back to OnItemClick.
 */
public class YanXiuDetailsActivity extends Activity implements MySelectAdapter.onItemClick {

    @BindView(R.id.ll_top_jianjie)
    LinearLayout lljianjie;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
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
    @BindView(R.id.ll_top_detauils)
    LinearLayout llTopDetauils;
    @BindView(R.id.tv_top_shijian)
    TextView tvTopShijian;
    @BindView(R.id.tv_top_anpai)
    TextView tvTopAnpai;
    @BindView(R.id.tv_top_xuefen)
    TextView tvTopXuefen;
    @BindView(R.id.tv_top_zhengshu)
    TextView tvTopZhengshu;
    @BindView(R.id.tv_top_shouke)
    TextView tvTopShouke;
    @BindView(R.id.tv_top_jianjie)
    TextView tvTopJianjie;
    @BindView(R.id.ll_top_one)
    LinearLayout llTopOne;
    @BindView(R.id.tv_shenqing)
    TextView tvShenqing;

    /**
     * Sent by getData in the request body. It stays empty when the intent has no courseId that
     * passes StringUtils.isHasZhi.
     */
    private String courseId = "";
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Menu rows for the drop-down. initData creates the list and initSet fills it, and OnItemClick
     * relies on the resulting positions 0 to 2.
     */
    private List<MySelectBean> listYear;
    private MySelectAdapter selectAdapter;
    /**
     * Null until getData gets a reply with code 0 and a course. Click handlers and OnItemClick
     * check it before use, and shenQing is reached only after such a check.
     */
    private YanXiuDetailsBean yanXiuDetailsBean;
    /**
     * Result of the last apply request, parsed in shenQing's callback.
     */
    private ShengQingBean shengQingBean;

    public MyProgressDialog myprogressDialog = null;

    /**
     * Each call builds and shows a new dialog and replaces the field, so cDialog dismisses only
     * the most recent one.
     */
    public void sDialog(Context context, String msg) {
        myprogressDialog = new MyProgressDialog(context,
                msg);
        myprogressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet, so callbacks can call it without checking.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanxiu_details);
        // Must run before initData, which touches llSett, tvTitle and tvShenqing; those fields are
        // null until binding.
        ButterKnife.bind(this);
        initData();
        getData();
        // initSet adds to listYear, which initData creates, so it has to come after initData.
        initSet();


    }

    /**
     * Builds the three menu rows in the order OnItemClick expects (0 description, 1 catalogue, 2
     * evaluation), gives the adapter to the popup and registers this activity as the row listener.
     */
    private void initSet() {
        listYear.add(new MySelectBean("课程描述"));
        listYear.add(new MySelectBean("课程目录"));
        listYear.add(new MySelectBean("课程评价"));
        selectAdapter = new MySelectAdapter(this, listYear);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(selectAdapter);
        mSpinerPopWindow.setItemListener(this);
    }


    private void initData() {
        listYear = new ArrayList<>();
        llSett.setVisibility(View.VISIBLE);

        // If the courseId extra fails StringUtils.isHasZhi, the title, the button and the progress
        // dialog are left untouched.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))) {
            courseId = getIntent().getStringExtra("courseId");
            tvTitle.setText("研修学习");

            // Status "0" labels the button for joining at once and "1" for an application; any
            // other value, such as "6", hides it. The same extra is read again on click and in
            // OnItemClick.
            String status = getIntent().getStringExtra("status");
            if (status.equals("0")) {
                tvShenqing.setVisibility(View.VISIBLE);
                tvShenqing.setText("立即参加");
            } else if (status.equals("1")) {
                tvShenqing.setText("申请");
                tvShenqing.setVisibility(View.VISIBLE);
            } else {
                tvShenqing.setVisibility(View.GONE);
            }

            // Progress dialog with an empty message; getData's callbacks dismiss it through
            // cDialog.
            sDialog(this, "");
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback updates the views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);

    }

    /**
     * Posts {token, courseId} as a JSON body to the details URL. The reply is read twice: first
     * with fastjson for code and data, then with Gson into YanXiuDetailsBean for the view fields.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Token stored at login; the empty default is sent when none is saved.
        String tk = (String) SPTools.INSTANCE.get(this, "token", "");
        map.put("token", tk);
        map.put("courseId", courseId);
        Gson gson = new Gson();
        String postString = gson.toJson(map);

        OkGo.<String>post(new Urls().yanxiuDetails)
                .tag(this)
                .upString(postString, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JLog.i("ASASsda", "" + response.body().toString());
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object objData = jsonObject.get("data");

                            // Code 99 means the account is signed in elsewhere. Every activity in
                            // MyApp.activities is finished, stored preferences are cleared and the
                            // login screen opens.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }

                                SPTools.INSTANCE.clear(YanXiuDetailsActivity.this);
                                Intent intent = new Intent(YanXiuDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && objData != null && !objData.equals("")) {
                                YanXiuDetailsBean parsedBean = GsonUtil.parseJsonWithGson(response.body().toString(), YanXiuDetailsBean.class);
                                // The field is replaced only when the course object is present, so
                                // an earlier loaded result survives a reply without one.
                                if (parsedBean.getCode() == 0
                                        && parsedBean.getData().getCourse() != null) {
                                    yanXiuDetailsBean = parsedBean;


                                    // Picasso rejects an empty path, so an empty picture URL is
                                    // replaced by a non-empty string. That load fails and the
                                    // error drawable is shown, the same image as the placeholder.
                                    Picasso.get()
                                            .load(TextUtils.isEmpty(yanXiuDetailsBean.getData().getCourse().getPic()) ? "kk"
                                                    : yanXiuDetailsBean.getData().getCourse().getPic())
                                            .transform(new CropSquareTransformation())
                                            .placeholder(R.mipmap.j_bdzy_tubg)
                                            .error(R.mipmap.j_bdzy_tubg)
                                            .into(ivPxDetailsHead);

                                    tvTopName.setText(yanXiuDetailsBean.getData().getCourse().getName());
                                    tvTopYongshi.setText("课程期数: " + yanXiuDetailsBean.getData().getCourse().getNum() + "期");
                                    tvTopKaikeshijian.setText("累计报名: " + yanXiuDetailsBean.getData().getCourse().getSumJoinPerson() + "人");
                                    tvTopShijian.setText("考核时间: " + yanXiuDetailsBean.getData().getCourse().getBgtime() + "到" + yanXiuDetailsBean.getData().getCourse().getEdtime());
                                    tvTopShouke.setText("授课教师: " + yanXiuDetailsBean.getData().getCourse().getPrincipalName());
                                    // The description arrives as HTML and is rendered as styled
                                    // text.
                                    tvTopJianjie.setText(Html.fromHtml(yanXiuDetailsBean.getData().getCourse().getDesp()));

                                    // An isImpression of "1" hides the credit line. INVISIBLE
                                    // keeps its space, so the rows below do not move up.
                                    if ("1".equals(yanXiuDetailsBean.getData().getCourse().getIsImpression())) {
                                        tvTopXuefen.setVisibility(View.INVISIBLE);
                                    } else {
                                        tvTopXuefen.setText("课程学分: " + yanXiuDetailsBean.getData().getCourse().getScore() + "分");
                                    }

                                    tvTopZhengshu.setText("证书要求: " + yanXiuDetailsBean.getData().getCourse().getZsyq());

                                    // Cycle 1 shows the single-week label; any other value,
                                    // including 0, shows the double-week label.
                                    if (yanXiuDetailsBean.getData().getCourse().getCycle() == 1) {
                                        tvTopAnpai.setText("学时安排: 单周");
                                    } else {
                                        tvTopAnpai.setText("学时安排: 双周");
                                    }
                                }
                            } else {
                                // Any other code shows the server's msg text.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Dismisses the progress dialog after every successful reply, whatever its
                        // code.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only dismisses the dialog; the views keep their layout
                        // values.
                        cDialog();
                    }
                });
    }

    /**
     * Shows the dialog at once and returns the builder. Calling show() on that builder again would
     * create a second dialog.
     */
    public AlertDialog.Builder showDialog(String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(text);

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
     * One handler for the five views wired in the ViewBinding. Ids not listed in the switch fall
     * to default.
     */
    @OnClick({R.id.ll_back, R.id.ll_sett, R.id.ll_top_one, R.id.tv_shenqing, R.id.ll_top_jianjie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top_jianjie:
                // Opens the intro video only after the details have loaded, passing the course's
                // introduce value as the url extra.
                if (yanXiuDetailsBean != null) {
                    Intent videoIntent = new Intent(YanXiuDetailsActivity.this, VideoYXActivity.class);
                    videoIntent.putExtra("url", yanXiuDetailsBean.getData().getCourse().getIntroduce());
                    startActivity(videoIntent);
                }
                break;

            case R.id.ll_top_one:

                break;
            case R.id.tv_shenqing:
                if (yanXiuDetailsBean != null) {
                    // Reads status again: "0" applies at once through shenQing, "1" opens
                    // ShengQingActivity with the loaded bean, and other values do nothing.
                    String status = getIntent().getStringExtra("status");
                    if (status.equals("0")) {
                        shenQing();
                    } else if (status.equals("1")) {
                        Intent intent = new Intent(YanXiuDetailsActivity.this, ShengQingActivity.class);
                        intent.putExtra("yanXiuDetailsBean", yanXiuDetailsBean);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_sett:
                // The popup takes llSett's measured width so the list lines up under it.
                mSpinerPopWindow.setWidth(llSett.getWidth());
                mSpinerPopWindow.showAsDropDown(llSett);
                break;
            default:
                break;
        }
    }

    /**
     * Applies to join the loaded course by posting token, courseId, type, authorId, the
     * URL-encoded authorName and an empty reason as JSON. On success it broadcasts the change and
     * closes the screen.
     */
    private void shenQing() {
        // String concatenation turns each value into text, so a null author name becomes the text
        // null.
        String name = "" + yanXiuDetailsBean.getData().getCourse().getAuthorName();
        try {
            // Form-style encoding: "A B" becomes "A+B" and non-ASCII characters become
            // percent-escaped UTF-8 bytes. The encoded text is then placed inside the JSON body.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        String tk = (String) SPTools.INSTANCE.get(this, "token", "");
        map.put("token", tk);
        map.put("courseId", "" + yanXiuDetailsBean.getData().getCourse().getId());
        map.put("type", "" + yanXiuDetailsBean.getData().getCourse().getType());
        map.put("authorId", "" + yanXiuDetailsBean.getData().getCourse().getAuthorId());
        map.put("authorName", name);
        map.put("reason", "");
        Gson gson = new Gson();
        String postString = gson.toJson(map);

        OkGo.<String>post(new Urls().yanxiuDetailsSQ)
                .tag(this)
                .upString(postString, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JLog.i("ASASsda", "" + response.body().toString());
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");

                            // Same account-elsewhere handling as getData, except no progress
                            // dialog is involved.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }

                                SPTools.INSTANCE.clear(YanXiuDetailsActivity.this);
                                Intent intent = new Intent(YanXiuDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // The body is parsed again with Gson, and the bean's own code
                                // decides between broadcasting and showing its msg.
                                shengQingBean = GsonUtil.parseJsonWithGson(response.body().toString(), ShengQingBean.class);
                                if (shengQingBean.getCode() == 0) {
                                    // The same intent, with data "0", goes to in-process receivers
                                    // through LocalBroadcastManager and to system-wide receivers
                                    // through sendBroadcast. Then the activity finishes.
                                    String action = "android.intent.action.YXXX.CART_BROADCAST";
                                    Intent intent = new Intent(action);
                                    intent.putExtra("data", "0");
                                    LocalBroadcastManager.getInstance(YanXiuDetailsActivity.this).sendBroadcast(intent);
                                    YanXiuDetailsActivity.this.sendBroadcast(intent);
                                    finish();
                                } else {
                                    Toaster.show(shengQingBean.getMsg());
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        } else {
                            Toaster.show("请求失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only shows a toast; the screen stays open for another
                        // try.
                        Toaster.show("申请失败");
                    }
                });
    }

    /**
     * position is the row index in listYear as built by initSet.
     */
    @Override
    public void OnItemClick(int position) {
        if (position == 0) {//课程描述
            // Both the description and the name must pass StringUtils.isHasZhi; otherwise the tap
            // does nothing.
            if (yanXiuDetailsBean != null
                    && StringUtils.isHasZhi(yanXiuDetailsBean.getData().getCourse().getDesp())
                    && StringUtils.isHasZhi(yanXiuDetailsBean.getData().getCourse().getName())) {
                Intent intent = new Intent(YanXiuDetailsActivity.this, MiaoShuActivity.class);
                intent.putExtra("ASD", yanXiuDetailsBean.getData().getCourse().getName());
                intent.putExtra("details", yanXiuDetailsBean.getData().getCourse().getDesp());
                startActivity(intent);
            }

        } else if (position == 1) {


            String status = getIntent().getStringExtra("status");
            // The catalogue is refused with a toast for status "0", "1" and "6"; every other
            // status goes on.
            if (status.equals("1") || status.equals("0") || status.equals("6")) {
                Toaster.show("未报名不能查看");
                return;
            }

            // The course id goes to MuLvActivity as the courseId extra.
            if (yanXiuDetailsBean != null
                    && StringUtils.isHasZhi(yanXiuDetailsBean.getData().getCourse().getId())) {
                Intent intent = new Intent(YanXiuDetailsActivity.this, MuLvActivity.class);
                intent.putExtra("courseId", yanXiuDetailsBean.getData().getCourse().getId());
                startActivity(intent);
            }

        } else if (position == 2) {
            // The evaluation screen gets the same courseId extra.
            if (yanXiuDetailsBean != null
                    && StringUtils.isHasZhi(yanXiuDetailsBean.getData().getCourse().getId())) {
                Intent intent = new Intent(YanXiuDetailsActivity.this, YXxxKeChengPJAcrivity.class);
                intent.putExtra("courseId", yanXiuDetailsBean.getData().getCourse().getId());
                startActivity(intent);
            }
        }
    }

}
