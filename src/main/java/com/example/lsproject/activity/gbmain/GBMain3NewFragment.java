/*
 * Drives the signed-in user's profile screen, a TakePhotoFragment that only builds its contents
 * when the SPTools store holds a non-empty token. Setup reads stored user fields (role, auth
 * flags, name, avatar, last login time) to fill the views and to show or hide menu rows by role,
 * then posts the token to refresh those fields and to load four counters. Clicks open other
 * screens, the logout dialog, the QR scanner or a filtered share chooser, or start an avatar
 * change. That change runs capture or gallery, then crop and compress, then base64 encoding, then
 * upload. State is shared through the store keys and through the fields sign, tptype, ImageUrl and
 * imgB64. The calls must run in order: initView before any refresh, and takeSuccess before
 * xiugaitx.
 */
package com.example.lsproject.activity.gbmain;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.jpushdemo.TagAliasOperatorHelper;
import com.example.lsproject.R;
import com.example.lsproject.activity.da.WQuestionActivity;
import com.example.lsproject.activity.face.FaceNewActivity;
import com.example.lsproject.activity.kcb.KcblistActivity;
import com.example.lsproject.activity.kcb.SKcblistActivity;
import com.example.lsproject.activity.main.ChangeEmailActivity;
import com.example.lsproject.activity.main.ChangePhoneActivity;
import com.example.lsproject.activity.main.ChangePwdActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.xszzxx.XszzxxWdkjActivity;
import com.example.lsproject.activity.xszzxx.XszzxxWdzpActivity;
import com.example.lsproject.activity.zxzy.zysc.ZYSCListActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.GBsltjBean;
import com.example.lsproject.bean.YHXXBean;
import com.example.lsproject.tools.APKVersionCodeUtils;
import com.example.lsproject.tools.CircleImageView;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.HeadDialog;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 我的Fragment
 */
public class GBMain3NewFragment extends TakePhotoFragment implements View.OnClickListener {
    /**
     * Counter labels filled by initData from the four values in the indexMyCount response.
     */
    private TextView tv_zy, tv_st, tv_sj, tv_kj, tv_versions;
    /**
     * Copy of the stored "usertype" value, set in Cyhxx: "1" picks the admin layout, "2" the
     * teacher layout, anything else the student layout. onClick also reads it to choose the
     * timetable screen.
     */
    String sign = "";
    private TextView tv_name, tv_phone, tv_email;
    private TextView tv_class, tv_lgtime;
    private LinearLayout ll_changpw, ll_changphone, ll_email;
    private LinearLayout ll_wdkb, ll_ewm, ll_wdzs, ll_wdkj, ll_ctb,ll_xxzs, ll_tzgg, ll_wdxx, ll_wdzp;
    private LinearLayout ll_wdsc, ll_qhzh, ll_fx, ll_yyfbgl, ll_fbqxgl, ll_wdyyxssz;
    private CircleImageView iv_head;
    private TextView tv_logout, tv_sign;
    private View mView, v_line, v_wdkj, v_wdzp, v_ctb, v_tzgg, v_wdzs, v_fbqxgl, v_wdyyxssz;
    private View v_wdsc, v_yyfbgl, v_qhzh;
    private FragmentActivity mcontent;
    /**
     * Request code for the QR scanner. onActivityResult only acts on results that carry this code.
     */
    private static final int REQUEST_CODE = 1;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Stays 0 until Cyhxx has run once, then becomes 1. setUserVisibleHint checks it so it never
     * refreshes before initView has looked up the views.
     */
    private int tptype = 0;
    public MyProgressDialog myprogressDialog = null;
    private final int IMAGE_CODE = 0;
    /**
     * Request code used when starting FaceNewActivity after a matching scan. onActivityResult has
     * no branch for it, so that result is ignored.
     */
    private static final int Face_CODE = 2;

    private TakePhoto takePhoto;
    private Uri imageUri;
    private int type = 0;
    /**
     * ImageUrl is the local path of the last picked image. imgB64 is that file as a data URI and
     * is sent as "yhtx" by xiugaitx.
     */
    private String ImageUrl = "", imgB64 = "";
    /**
     * Last parsed counter response, kept after initData fills the labels.
     */
    private GBsltjBean gBsltjBean;

    public GBMain3NewFragment() {
    }

    public static GBMain3NewFragment newInstance() {
        GBMain3NewFragment fragment = new GBMain3NewFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_gbpersonal, container, false);
        // With no stored token, initView is skipped. The view fields stay null, no click listeners
        // are set and tptype stays 0, so setUserVisibleHint also does nothing.
        if (!"".equals(SPTools.INSTANCE.get(getActivity(), "token", ""))) {
            initView();
        }
        return mView;
    }

    /**
     * Order matters here. mcontent must be set first because Cyhxx and initData read the store
     * through it. Cyhxx must run after every findViewById because it changes the visibility of
     * these views. TakePhoto is configured before initData only because initData's response
     * arrives asynchronously.
     */
    private void initView() {
        mcontent = getActivity();
        tv_zy = mView.findViewById(R.id.tv_zy);
        tv_st = mView.findViewById(R.id.tv_st);
        tv_sj = mView.findViewById(R.id.tv_sj);
        tv_kj = mView.findViewById(R.id.tv_kj);
        v_line = mView.findViewById(R.id.v_line);
        v_wdzs = mView.findViewById(R.id.v_wdzs);
        v_wdkj = mView.findViewById(R.id.v_wdkj);
        v_wdzp = mView.findViewById(R.id.v_wdzp);
        v_ctb = mView.findViewById(R.id.v_ctb);
        v_qhzh = mView.findViewById(R.id.v_qhzh);
        v_tzgg = mView.findViewById(R.id.v_tzgg);
        v_wdsc = mView.findViewById(R.id.v_wdsc);
        v_yyfbgl = mView.findViewById(R.id.v_yyfbgl);
        v_fbqxgl = mView.findViewById(R.id.v_fbqxgl);
        v_wdyyxssz = mView.findViewById(R.id.v_wdyyxssz);
        tv_versions = (TextView) mView.findViewById(R.id.tv_versions);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
        tv_email = (TextView) mView.findViewById(R.id.tv_email);
        tv_sign = mView.findViewById(R.id.tv_sign);
        tv_class = (TextView) mView.findViewById(R.id.tv_class);
        tv_lgtime = (TextView) mView.findViewById(R.id.tv_lgtime);
        iv_head = mView.findViewById(R.id.iv_head);
        // The avatar is the only non-row view given a click listener here. Its tap leads to
        // up_head via onClick.
        iv_head.setOnClickListener(this);
        tv_logout = mView.findViewById(R.id.tv_logout);
        ll_changpw = mView.findViewById(R.id.ll_changpw);
        ll_changphone = mView.findViewById(R.id.ll_changphone);
        ll_email = mView.findViewById(R.id.ll_email);
        ll_wdkb = mView.findViewById(R.id.ll_wdkb);
        ll_ewm = mView.findViewById(R.id.ll_ewm);
        ll_wdzs = mView.findViewById(R.id.ll_wdzs);
        ll_tzgg = mView.findViewById(R.id.ll_tzgg);
        ll_wdkj = mView.findViewById(R.id.ll_wdkj);
        ll_wdzp = mView.findViewById(R.id.ll_wdzp);
        ll_ctb = mView.findViewById(R.id.ll_ctb);
        ll_wdxx = mView.findViewById(R.id.ll_wdxx);
        ll_fx = mView.findViewById(R.id.ll_fx);
        ll_xxzs = mView.findViewById(R.id.ll_xxzs);
        ll_qhzh = mView.findViewById(R.id.ll_qhzh);
        ll_wdsc = mView.findViewById(R.id.ll_wdsc);
        ll_yyfbgl = mView.findViewById(R.id.ll_yyfbgl);
        ll_fbqxgl = mView.findViewById(R.id.ll_fbqxgl);
        ll_wdyyxssz = mView.findViewById(R.id.ll_wdyyxssz);
        ll_wdyyxssz.setOnClickListener(this);
        ll_fbqxgl.setOnClickListener(this);
        ll_yyfbgl.setOnClickListener(this);
        ll_wdsc.setOnClickListener(this);
        ll_qhzh.setOnClickListener(this);
        ll_fx.setOnClickListener(this);
        ll_wdxx.setOnClickListener(this);
        ll_wdkj.setOnClickListener(this);
        ll_wdzp.setOnClickListener(this);
        ll_ctb.setOnClickListener(this);
        ll_tzgg.setOnClickListener(this);
        ll_wdzs.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ll_changpw.setOnClickListener(this);
        ll_changphone.setOnClickListener(this);
        ll_email.setOnClickListener(this);
        ll_wdkb.setOnClickListener(this);
        ll_ewm.setOnClickListener(this);
        // Fills the views from stored values and starts the auth refresh. It also sets tptype to
        // 1, which turns on later refreshes in setUserVisibleHint.
        Cyhxx();
        takePhoto = getTakePhoto();
        //裁切属性
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //压缩属性
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(600).create();
        // Compression is switched on here, so takeSuccess usually gets a compressed path. It falls
        // back to the original path when no compression took place.
        takePhoto.onEnableCompress(compressConfig, true);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the user fields and counters each time the fragment becomes visible, as when a
        // pager swipes back to it, but only after the first Cyhxx has set tptype.
        if (this.getUserVisibleHint()) {
            if (tptype == 1) {
                Cyhxx();
                initData();
            }
        }
    }

    /**
     * 判断审核系统
     */
    private void auth() {
        // Re-reads the host activity because this may run from setUserVisibleHint. Sends the
        // stored token as a JSON body {"token": ...}.
        mcontent = getActivity();
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(mcontent, "token", ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest postRequest = (PostRequest) OkGo.post(new Urls().selectAuthByUser).tag(this);
        postRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The callback has three outcomes. Code 99 logs the user out everywhere. Code 0
                // with non-empty data copies the user fields into the store. Any other code shows
                // the server's "msg".
                if (response == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.body());
                int code = jsonObject.getInteger("code");
                Object data = jsonObject.get("data");
                if (code == 99) {
                    Toaster.show("您的账号已在其他设备登录");
                    // Finishes every activity tracked in MyApp.activities, closes any progress
                    // dialog and clears the store. It then starts the login screen from this
                    // fragment.
                    for (int i = 0; i < MyApp.activities.size(); i++) {
                        MyApp.activities.get(i).finish();
                    }
                    cDialog();
                    SPTools.INSTANCE.clear(mcontent);
                    Intent i = new Intent(mcontent, LoginActivity.class);
                    startActivity(i);
                } else if (code == 0 && data != null && !data.equals("")) {
                    // If the inner code is not 0, nothing is stored and no message is shown.
                    YHXXBean mbean = GsonUtil.parseJsonWithGson(response.body().toString(), YHXXBean.class);
                    if (mbean.getCode() == 0) {
                        // Each value is appended to "" before it is stored, so the store always
                        // receives text. A null field is stored as the four characters "null",
                        // which would later count as non-empty, for example as an avatar URL in
                        // Cyhxx.
                        SPTools.INSTANCE.put(mcontent, "auth", mbean.getData().getAuth() + "");
                        SPTools.INSTANCE.put(mcontent, "yhbm", mbean.getData().getYhbm() + "");
                        SPTools.INSTANCE.put(mcontent, "yhxlh", mbean.getData().getYhxlh() + "");
                        SPTools.INSTANCE.put(mcontent, "yhtx", mbean.getData().getYhtx() + "");
                        SPTools.INSTANCE.put(mcontent, "yhmc", mbean.getData().getYhmc() + "");
                        SPTools.INSTANCE.put(mcontent, "sjhm", mbean.getData().getSjhm() + "");
                        SPTools.INSTANCE.put(mcontent, "email", mbean.getData().getEmail() + "");
                        SPTools.INSTANCE.put(mcontent, "nianBan", mbean.getData().getNianBan() + "");
                        SPTools.INSTANCE.put(mcontent, "bjId", mbean.getData().getBjId() + "");
                        SPTools.INSTANCE.put(mcontent, "dwmc", mbean.getData().getDwmc() + "");
                        SPTools.INSTANCE.put(mcontent, "dwbm", mbean.getData().getDwbm() + "");
                        SPTools.INSTANCE.put(mcontent, "sfzh", mbean.getData().getSfzh() + "");
                        // Repeats the visibility rule from Cyhxx. Cyhxx applies it straight away
                        // using the values stored before this asynchronous reply arrived, so only
                        // this row is corrected now. The name, avatar and other views pick up the
                        // new values on the next Cyhxx.
                        if (SPTools.INSTANCE.get(mcontent, "auth", "").toString().equals("1")) {
                            v_yyfbgl.setVisibility(View.VISIBLE);
                            ll_yyfbgl.setVisibility(View.VISIBLE);
                        } else {
                            v_yyfbgl.setVisibility(View.GONE);
                            ll_yyfbgl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toaster.show(jsonObject.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Starts auth first, but fills every view synchronously from what the store already holds,
     * without waiting for that request.
     */
    private void Cyhxx() {
        auth();
        tv_versions.setText(APKVersionCodeUtils.getVerName(mcontent));
        tv_class.setText(SPTools.INSTANCE.get(mcontent, "dwmc", "").toString());
        sign = (String) SPTools.INSTANCE.get(mcontent, "usertype", "").toString();
        // The application publishing row (ll_yyfbgl) is shown only when the stored "auth" equals
        // exactly "1".
        if (SPTools.INSTANCE.get(mcontent, "auth", "").toString().equals("1")) {
            v_yyfbgl.setVisibility(View.VISIBLE);
            ll_yyfbgl.setVisibility(View.VISIBLE);
        } else {
            v_yyfbgl.setVisibility(View.GONE);
            ll_yyfbgl.setVisibility(View.GONE);
        }
        // The publishing permission row (ll_fbqxgl) is shown only when the stored "yhxlh" equals
        // exactly "1".
        if ("1".equals(SPTools.INSTANCE.get(mcontent, "yhxlh", "").toString())) {
            v_fbqxgl.setVisibility(View.VISIBLE);
            ll_fbqxgl.setVisibility(View.VISIBLE);
        } else {
            v_fbqxgl.setVisibility(View.GONE);
            ll_fbqxgl.setVisibility(View.GONE);
        }
        // Admin and teacher layouts differ only in the timetable row and v_line, which the admin
        // layout hides. The student branch also catches an empty or unknown usertype. It hides
        // certificates, notices, ll_xxzs and favourites, and shows courseware, works and the
        // wrong-question book.
        if (sign.equals("1")) {
            //管理员
            tv_sign.setText("管理员");
            ll_wdkb.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            v_wdzs.setVisibility(View.VISIBLE);
            ll_wdzs.setVisibility(View.VISIBLE);
            v_wdkj.setVisibility(View.GONE);
            v_wdzp.setVisibility(View.GONE);
            v_ctb.setVisibility(View.GONE);
            ll_wdkj.setVisibility(View.GONE);
            ll_wdzp.setVisibility(View.GONE);
            ll_ctb.setVisibility(View.GONE);
            v_tzgg.setVisibility(View.VISIBLE);
            ll_tzgg.setVisibility(View.VISIBLE);
            ll_xxzs.setVisibility(View.VISIBLE);
            v_wdsc.setVisibility(View.VISIBLE);
            ll_wdsc.setVisibility(View.VISIBLE);
        } else if (sign.equals("2")) {
            //教师
            tv_sign.setText("教师");
            v_line.setVisibility(View.VISIBLE);
            ll_wdkb.setVisibility(View.VISIBLE);
            v_wdzs.setVisibility(View.VISIBLE);
            ll_wdzs.setVisibility(View.VISIBLE);
            v_wdkj.setVisibility(View.GONE);
            v_wdzp.setVisibility(View.GONE);
            v_ctb.setVisibility(View.GONE);
            ll_wdkj.setVisibility(View.GONE);
            ll_wdzp.setVisibility(View.GONE);
            ll_ctb.setVisibility(View.GONE);
            v_tzgg.setVisibility(View.VISIBLE);
            ll_tzgg.setVisibility(View.VISIBLE);
            ll_xxzs.setVisibility(View.VISIBLE);
            v_wdsc.setVisibility(View.VISIBLE);
            ll_wdsc.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setText("学生（家长）");
            v_line.setVisibility(View.VISIBLE);
            ll_wdkb.setVisibility(View.VISIBLE);
            v_wdzs.setVisibility(View.GONE);
            ll_wdzs.setVisibility(View.GONE);
            v_wdkj.setVisibility(View.VISIBLE);
            v_wdzp.setVisibility(View.VISIBLE);
            v_ctb.setVisibility(View.VISIBLE);
            ll_wdkj.setVisibility(View.VISIBLE);
            ll_wdzp.setVisibility(View.VISIBLE);
            ll_ctb.setVisibility(View.VISIBLE);
            v_tzgg.setVisibility(View.GONE);
            ll_tzgg.setVisibility(View.GONE);
            ll_xxzs.setVisibility(View.GONE);
            v_wdsc.setVisibility(View.GONE);
            ll_wdsc.setVisibility(View.GONE);
        }
        // From here on, setUserVisibleHint is allowed to call Cyhxx and initData again.
        tptype = 1;
        tv_name.setText(SPTools.INSTANCE.get(mcontent, "yhmc", "").toString());
        // An empty stored time leaves the label blank rather than showing the bare prefix.
        if ("".equals(SPTools.INSTANCE.get(mcontent, "lastLoginTime", "").toString())) {
            tv_lgtime.setText("");
        } else {
            tv_lgtime.setText("上次登录时间：" + SPTools.INSTANCE.get(mcontent, "lastLoginTime", "").toString());
        }

        String url = (String) SPTools.INSTANCE.get(mcontent, "yhtx", "").toString();
        // An empty URL shows the bundled placeholder. Otherwise the URL is loaded with both memory
        // and network caching disabled, so the image is fetched again each time instead of reusing
        // a cached copy.
        if ("".equals(url)) {
            Picasso.get().load(R.mipmap.j_usertxbg)
                    .placeholder(R.mipmap.j_usertxbg)
                    .error(R.mipmap.j_usertxbg)
                    .into(iv_head);
            Log.d("====GBMain3NewFragment1", "====" + url);
        } else {
            Log.d("====GBMain3NewFragment2", "====" + url);
            Picasso.get().load(url)
                    .placeholder(R.mipmap.j_usertxbg)
                    .error(R.mipmap.j_usertxbg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(iv_head);
        }
    }

    /**
     * Shows the confirmation dialog straight away and also returns its builder. Callers do not
     * need to call show again.
     */
    public AlertDialog.Builder showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定退出当前账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both logout requests read the token while they are built, so they must run
                // before the store is cleared below. Their responses arrive later and are ignored.
                endime();
                endpopeo();
                // Hands an alias request to TagAliasOperatorHelper with action 3, a null alias and
                // the alias flag set. It uses the shared static sequence number, incremented first
                // so that this request gets a new number.
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                tagAliasBean.action = 3;
                TagAliasOperatorHelper.sequence++;
                tagAliasBean.alias = null;
                tagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getActivity().getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
                // Logging out finishes every tracked activity, empties the store and returns to
                // the login screen, in the same steps as the code-99 handling.
                for (int i = 0; i < MyApp.activities.size(); i++) {
                    MyApp.activities.get(i).finish();
                }
                SPTools.INSTANCE.clear(getActivity());
                Intent i = new Intent(getActivity(), LoginActivity.class);
                startActivity(i);
                dialog.dismiss();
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
     * 记录退出时间
     */
    private void endime() {
        // Posts only the stored token. Both callbacks are empty, so failures are silent.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token", ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest postRequest = (PostRequest) OkGo.post(new Urls().endLoginTime).tag(this);
        postRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * 手机端退出登录
     */
    private void endpopeo() {
        // A plain GET with no parameters. The outcome is ignored, as in endime.
        GetRequest getRequest = (GetRequest) OkGo.get(new Urls().loginOut).tag(this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only branches that assign i start an activity at the end. The avatar branch returns
        // early, and the logout, QR and share branches call their helpers and leave i null.
        Intent i = null;
        switch (v.getId()) {
            case R.id.ll_wdkb://我的课表

                // Admin and teacher both open KcblistActivity. Every other role value opens
                // SKcblistActivity.
                if (sign.equals("1")) {
                    i = new Intent(getActivity(), KcblistActivity.class);
                } else if (sign.equals("2")) {
                    i = new Intent(getActivity(), KcblistActivity.class);
                } else {
                    i = new Intent(getActivity(), SKcblistActivity.class);
                }
                i.putExtra("title", "课程表");
                break;
            case R.id.ll_wdzs://我的证书

                i = new Intent(getActivity(), GBWdzsflActivity.class);
                i.putExtra("title", "我的证书");
                break;
            case R.id.ll_tzgg://通知公告

                i = new Intent(getActivity(), GBTzggActivity.class);
                i.putExtra("title", "通知公告");
                break;
            case R.id.ll_wdkj://我的课件
                i = new Intent(getActivity(), XszzxxWdkjActivity.class);
                i.putExtra("title", "我的课件");
                break;
            case R.id.ll_wdsc:
                i = new Intent(getActivity(), ZYSCListActivity.class);
                i.putExtra("title", "我的收藏");
                break;
            case R.id.ll_yyfbgl:
                i = new Intent(getActivity(), GByyfbglActivity.class);
                i.putExtra("title", "应用发布管理");
                break;
            case R.id.ll_fbqxgl:
                i = new Intent(getActivity(), GBfbqxglActivity.class);
                i.putExtra("title", "发布权限管理");
                break;
            case R.id.ll_wdxx:// 个人资料
                i = new Intent(getActivity(), GBWdxxActivity.class);
                i.putExtra("title", "个人资料");
                break;
            case R.id.ll_wdyyxssz:// 我的应用显示设置
                i = new Intent(getActivity(), GBwdyyxsszActivity.class);
                i.putExtra("title", "我的应用显示设置");
                break;
            case R.id.ll_wdzp://我的作品
                i = new Intent(getActivity(), XszzxxWdzpActivity.class);
                i.putExtra("title", "我的作品");
                break;
            case R.id.ll_ctb://错题本
                i = new Intent(getActivity(), WQuestionActivity.class);
                i.putExtra("title", "错题本");
                break;
            case R.id.iv_head://头像
                // Runtime permission checks exist from API 23 on. When camera access is missing,
                // the request goes through the host activity with code 100 and the method returns.
                // The avatar dialog opens only on a later tap, once the permission is already
                // granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"}, 100);
                        return;
                    } else {
                        up_head();
                        return;
                    }
                } else {
                    up_head();
                    return;
                }
            case R.id.tv_logout:
                showDialog();
                break;
            case R.id.ll_changpw:
                i = new Intent(getActivity(), ChangePwdActivity.class);
                break;
            case R.id.ll_changphone:
                i = new Intent(getActivity(), ChangePhoneActivity.class);
                break;
            case R.id.ll_email:
                i = new Intent(getActivity(), ChangeEmailActivity.class);
                break;
            case R.id.ll_ewm://二维码
                ChangesetRightBtn();
                break;
            case R.id.ll_fx: //分享
                onShareClicked();
                break;
            default:
                break;
        }
        if (i != null) {
            startActivity(i);
        }
    }

    /**
     * Lists three account types. The item listener is empty, so picking one only closes the
     * dialog.
     */
    private void ShowChoise() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //创建对话框构建器
        String[] item = {"管理员", "老师", "学生"};// 设置要显示的列表
        builder.setTitle("请选择要切换的账号:"); //设置标题
        builder.setItems(item, new DialogInterface.OnClickListener() {  //设置列表显示
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();//显示对话框
    }


    /**
     * 调用分享界面(分享到哪个平台上)
     *
     * @param context 上下文
     * @param url     要分享的url
     */
    public static void shareUrl(Context context, String url) {
        // A null or empty url returns without opening anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, "请选择分享平台"));
    }

    /**
     * 重置 VmPolicy
     */
    private static void checkFileUriExposure() {
        // The version check is needed because StrictMode.VmPolicy.Builder.detectFileUriExposure
        // exists only from API 18. The setVmPolicy call replaces whatever VM policy was active
        // with one built from a new builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    //分享单一功能
    public void onShareClicked() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        // Lists every activity that accepts plain-text ACTION_SEND through the default category.
        // If there are none, the method returns without feedback.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share_intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()) {
            return;
        }
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (ResolveInfo info : resInfo) {
            ActivityInfo activityInfo = info.activityInfo;
            String packageName = activityInfo.packageName;
            // Only three fixed package names are kept as share targets. Every other app on the
            // device is left out of the chooser.
            switch (packageName) {
            case "com.sina.weibo"://微博
                addShareIntent(targetedShareIntents, activityInfo, info, intentList);
                break;
            case "com.tencent.mobileqq"://手机QQ
                addShareIntent(targetedShareIntents, activityInfo, info, intentList);
                break;
            case "com.tencent.mm"://微信
                Log.d("ainfo", activityInfo.toString());
                Log.d("ainfo.name", activityInfo.name);
                Log.d("ainfo.packageName", activityInfo.packageName);

                PackageManager packageManager = getActivity().getApplication().getPackageManager();
                String label = info.loadLabel(packageManager).toString();
                // Resolved targets of this package whose label contains the favourites text are
                // dropped. The package's other share targets are kept.
                if (label.contains("添加到微信收藏")) {
                    // 跳过“添加到微信收藏”这个分享目标

                } else {
                    addShareIntent(targetedShareIntents, activityInfo, info, intentList);
                }
                break;
            default:
                break;
            }
        }
        // Returns silently when none of the three packages is installed.
        if (intentList.size() == 0) {
            return;
        }
        // 将过滤好的intentList通过EXTRA_INITIAL_INTENTS放进chooser中
        Intent chooserIntent = Intent.createChooser(intentList.remove(0), "请选择分享平台");
        if (chooserIntent == null) {
            return;
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        try {
            // The chooser may point at an explicit component that cannot be started, so a toast is
            // shown instead of letting the exception propagate.
            startActivity(chooserIntent);
        } catch(ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "找不到该分享应用组件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an explicit ACTION_SEND aimed at the resolved package and activity class, with a
     * fixed title and download text. It is wrapped in a LabeledIntent that carries the target's
     * own label and icon, so the chooser entry looks like that app.
     */
    private void addShareIntent(List<Intent> targetedShareIntents, ActivityInfo activityInfo, ResolveInfo info, List<LabeledIntent> intentList) {
        Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);// 重新构建一个INTENT
        targetedShareIntent.setType("text/plain");
        targetedShareIntent.putExtra(Intent.EXTRA_TITLE, "云课堂");
        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, "云课堂 下载地址：\n http://app.example/mobile/version/toDownload.do");
        targetedShareIntent.setPackage(activityInfo.packageName);
        targetedShareIntent.setClassName(activityInfo.packageName, activityInfo.name);
        PackageManager packageManager = getActivity().getApplication().getPackageManager();
        LabeledIntent labeledIntent = new LabeledIntent(targetedShareIntent, activityInfo.packageName, info.loadLabel(packageManager), info.icon);
        intentList.add(labeledIntent);
        targetedShareIntents.add(targetedShareIntent);
    }

    /**
     * 打开二维码扫描
     */
    public void ChangesetRightBtn() {
        // Uses the same camera permission check as the avatar tap. Once the permission is granted,
        // both branches start the same scanner. Beep, vibration, barcode decoding, the album
        // button and full-screen scanning are all turned off.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"}, 100);
                return;
            } else {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                /* ZxingConfig是配置类 */
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setShowAlbum(false);//是否显示相册
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                // Called on the fragment, so the scan result comes back to this fragment's
                // onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            /* ZxingConfig是配置类 */
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(false);//是否播放扫描声音
            config.setShake(false);//是否震动
            config.setDecodeBarCode(false);//是否扫描条形码
            config.setShowAlbum(false);//是否显示相册
            config.setFullScreenScan(false);//是否全屏扫描
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Both choices create a new target file Uri and ask TakePhoto to capture or pick, then crop
     * square into that file. The outcome returns through takeSuccess, takeFail or takeCancel.
     */
    private void up_head() {
        HeadDialog.Builder builder = new HeadDialog.Builder(getActivity());
        builder.setTitle("修改头像");
        builder.setOneText("拍照上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        builder.setTwoText("选择本地照片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 打开加载框
     */
    public void sDialog(Context context, String msg) {
        // Creates a dialog only when none is open and a context exists, so repeated calls never
        // stack dialogs. cDialog must run before the next one can appear.
        if (myprogressDialog == null && context != null) {
            myprogressDialog = new MyProgressDialog(context, msg);
            myprogressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void cDialog() {
        // Nulls the field after dismissing, which makes repeated calls harmless and lets sDialog
        // show a new dialog later.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    /**
     * Sends the token, the stored "yhbm" as userName, the stored "password" and imgB64 as "yhtx".
     * takeSuccess must set imgB64 and ImageUrl before calling this.
     */
    private void xiugaitx() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token", ""));
        map.put("userName", (String) SPTools.INSTANCE.get(getActivity(), "yhbm", ""));
        map.put("userPassword", (String) SPTools.INSTANCE.get(getActivity(), "password", ""));
        map.put("yhtx", imgB64);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest postRequest = (PostRequest) OkGo.post(new Urls().updateUserInfo).tag(this);
        postRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toast.makeText(getActivity(), "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(getActivity());
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                    } else if (code == 0) {
                        // On success the returned data becomes the stored avatar URL. The view
                        // shows the local file at ImageUrl rather than downloading it.
                        SPTools.INSTANCE.put(getActivity(), "yhtx", (String) data);
                        Picasso.get().load(new File(ImageUrl)).into(iv_head);
                        Toast.makeText(getActivity(), "头像上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every response, including a null one, so the progress dialog opened in
                // takeSuccess always closes. The second cDialog after the code-99 path is harmless
                // because the field is already null.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // Closes the progress dialog on network failure. No error message is shown.
                cDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the token to indexMyCount. A code-0 reply with non-empty data fills the four counters,
     * and the same code-99 logout handling as auth applies.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(mcontent, "token", ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest postRequest = (PostRequest) OkGo.post(new Urls().indexMyCount).tag(this);
        postRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(response.body());
                int code = jsonObject.getInteger("code");
                Object data = jsonObject.get("data");
                if (code == 99) {
                    Toaster.show("您的账号已在其他设备登录");
                    for (int i = 0; i < MyApp.activities.size(); i++) {
                        MyApp.activities.get(i).finish();
                    }
                    cDialog();
                    SPTools.INSTANCE.clear(mcontent);
                    Intent i = new Intent(mcontent, LoginActivity.class);
                    startActivity(i);
                } else if (code == 0 && data != null && !data.equals("")) {
                    gBsltjBean = GsonUtil.parseJsonWithGson(response.body().toString(), GBsltjBean.class);
                    if (gBsltjBean.getCode() == 0) {
                        // Each count is appended to "" to make text, so a missing count shows as
                        // "null".
                        tv_zy.setText(gBsltjBean.getData().getFbzy() + "");
                        tv_st.setText(gBsltjBean.getData().getSt() + "");
                        tv_sj.setText(gBsltjBean.getData().getSj() + "");
                        tv_kj.setText(gBsltjBean.getData().getKj() + "");
                    } else {
                        // The outer code was 0 but the parsed bean's code was not. The bean's own
                        // message is shown instead.
                        Toaster.show(gBsltjBean.getMsg() + "");
                    }

                } else {
                    Toaster.show(jsonObject.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Prefers the compressed file when TakePhoto compressed the image. Otherwise it uses the
        // original path.
        String iconPath = result.getImage().isCompressed() ? result.getImage().getCompressPath() : result.getImage().getOriginalPath();
        Log.d("====iconPath", iconPath);
        ImageUrl = iconPath;
        // Adds a data-URI prefix to the file's base64 text. For example, file contents encoding to
        // "AbC=" become "data:image/jpg;base64,AbC=".
        imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(ImageUrl));
        Log.d("====GBMain3Fragment", imgB64);
        // Opens the progress dialog with an empty message. xiugaitx closes it in every callback
        // path.
        sDialog(getActivity(), "");
        xiugaitx();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Appends the library's failure message to the retry prompt.
        Toast.makeText(getActivity(), "请重新选择头像" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    // 获取Uri
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The TakePhotoFragment superclass handles its own capture, gallery and crop results in
        // this call, which lead to takeSuccess or takeFail.
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code. Only RESULT_OK does any work, and within it only the
        // scanner's request code. Cancelled results (0) and the face screen's Face_CODE result
        // have no effect here.
        switch (resultCode) {
        case Activity.RESULT_OK:
            // 处理扫描结果
            if (requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String scanResult = data.getStringExtra("codedContent");
                        // A valid scan starts with "faceMacting" and is split on commas. Its third
                        // part must equal the stored "sfzh". For example, "faceMacting,a,123"
                        // splits into three parts and compares "123". Fewer than three parts
                        // counts as a mismatch.
                        if (scanResult != null && scanResult.startsWith("faceMacting")) {
                            String[] info = scanResult.split(",");
                            if (info.length > 2 && info[2].equals(SPTools.INSTANCE.get(getActivity(), "sfzh", ""))) {
                                Intent intent = new Intent(getActivity(), FaceNewActivity.class);
                                // Passes the whole scanned string, not just one part, to the face
                                // screen as "uuid".
                                intent.putExtra("uuid", scanResult);
                                startActivityForResult(intent, Face_CODE);
                                Toast.makeText(getActivity(), "二维码识别成功，请拍照", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), "当前登录账号与PC端账号不一致请更换账号", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "无效二维码，请重新扫描", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "解析二维码失败，请重新扫描", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        case 0:
            break;
        }
    }

}
