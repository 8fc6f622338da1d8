/*
 * Builds the role-dependent home screen: it inflates a layout holding three tile containers
 * (teacher, administrator, student), shows one of them based on the stored token and usertype, and
 * routes every tile tap to a feature screen. initView wires all tiles to this fragment as their
 * click listener, picks the visible container, and starts two network requests: the student badge
 * count (hongdian, students only) and the carousel image list (get_lbu, always). Both response
 * handlers treat code 99 as a forced logout. onClick reads the token again on every tap, so a user
 * who logs out elsewhere is sent to login instead of a feature.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.dcwj.DcwjListActivity;
import com.example.lsproject.activity.dsjfx.DsjActivity;
import com.example.lsproject.activity.dsjfx.WKjActivity;
import com.example.lsproject.activity.grjx.JXActivity;
import com.example.lsproject.activity.jszzxx.JszzxxActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.sskt.SSKTActivity;
import com.example.lsproject.activity.xskq.XsKQlistActivity;
import com.example.lsproject.activity.xszzxx.XszzxxBjzpActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKjActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKsyzyActivity;
import com.example.lsproject.activity.xszzxx.XszzxxXYBGActivity;
import com.example.lsproject.activity.xszzxx.XszzxxZxdyActivity;
import com.example.lsproject.activity.ycpx.pxjh.PeiXunjhActivity;
import com.example.lsproject.activity.ycpx.pxsq.PxShengqingActivity;
import com.example.lsproject.activity.ycpx.xxda.XueXiDangAnActivity;
import com.example.lsproject.activity.ycpx.xxpxcx.UnLinePXActivity;
import com.example.lsproject.activity.ycpx.zbpx.WlzblistActivity;
import com.example.lsproject.activity.ycpx.zbpx.ZbdblistActivity;
import com.example.lsproject.activity.ycpx.zbpx.ZbsqlistActivity;
import com.example.lsproject.activity.yxxx.YanXiuStudyActivity;
import com.example.lsproject.activity.zxxk.ZxxkjActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.GBXnsysJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyJActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.HomeBean;
import com.example.lsproject.bean.LBTBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.SlideShowView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * The fragment itself is the OnClickListener for every tile, so one onClick dispatches on the view
 * id instead of each tile having its own listener.
 */
public class GBMain2Fragment extends BaseFragment  implements View.OnClickListener {
    /**
     * Badge text view in the student section; hongdian fills it with the count from the server or
     * hides it.
     */
    TextView sw_num;
    private List<HomeBean> homeModels;
    /**
     * Student tiles: bound in initView and handled in onClick.
     */
    private LinearLayout ll_xybg, ll_ksyzy, ll_zxdy, ll_kj;
    /**
     * Teacher-side tiles; most of them share an onClick case with a matching _gly tile below and
     * open the same screen.
     */
    private LinearLayout ll_pxjh, ll_wlpx, ll_wlkcsq, ll_xxpxsq, ll_wlzb, ll_zbdb, ll_zbpxsq;
    private LinearLayout ll_xxda, ll_yxxx, ll_xszzxx, ll_sskt, ll_zwzy, ll_zwykzy;
    private LinearLayout ll_tbzy, ll_tszy, ll_yxsfk, ll_grjx, ll_xskq, ll_yzzy,ll_zxxk;
    private LinearLayout ll_tcdsj, ll_dcwj, ll_wk, ll_wkgly;
    /**
     * Administrator tiles: the _gly suffix marks the copy inside the administrator container.
     */
    private LinearLayout ll_pxjh_gly, ll_wlpx_gly, ll_wlkcsq_gly, ll_xxpxsq_gly, ll_wlzb_gly, ll_zbdb_gly, ll_zbpxsq_gly;
    private LinearLayout ll_xxda_gly, ll_yxxx_gly, ll_xszzxx_gly, ll_sskt_gly, ll_zwzy_gly, ll_zwykzy_gly;
    private LinearLayout ll_tbzy_gly, ll_tszy_gly, ll_yxsfk_gly, ll_wcpxjl_gly, ll_xnsys_gly,ll_dcwj_gly;
    /**
     * Role containers: initView makes exactly one of ll_teachlg, ll_glylg and ll_studenlg VISIBLE
     * and the other two GONE; ll_bjzp is a student tile declared alongside them.
     */
    private LinearLayout ll_teachlg, ll_glylg, ll_studenlg,ll_bjzp;
    private LinearLayout ll_wcpxjl,ll_xnsys,ll_fxzy,ll_dsjfx;
    /**
     * Carousel view; it is only initialised after the carousel request returns image URLs.
     */
    private SlideShowView slideShowView;
    /**
     * Holds the last parsed carousel response; it is overwritten on each successful get_lbu call.
     */
    private LBTBean lbtBean;
    /**
     * Request code passed only with the ll_yzzy tile, the one case in onClick that starts its
     * screen for a result.
     */
    private static final int REQUEST_CODE = 1;
    private static final int Face_CODE = 2;
    private long lastPressBack = 0;

    /**
     * Creates the fragment with no arguments; all of its state comes from stored preferences and
     * the network.
     */
    public static GBMain2Fragment newInstance() {
        return new GBMain2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited mView before initView runs, because every
        // findViewById in initView goes through mView; attachToRoot is false since the framework
        // attaches the returned view.
        mView = inflater.inflate(R.layout.activity_gbmain, container, false);
        // Binds views, selects the role container and starts the network requests, all before the
        // view is returned.
        initView();
        return mView;
    }

    private void initView() {
        // Looked up here but configured only later in the carousel callback.
        slideShowView = mView.findViewById(R.id.slideShowView);
        // These three containers have no click listener; only the tiles inside them react to taps.
        ll_teachlg = mView.findViewById(R.id.ll_teachlg);
        ll_glylg = mView.findViewById(R.id.ll_glylg);
        ll_studenlg = mView.findViewById(R.id.ll_studenlg);
        ll_dsjfx = mView.findViewById(R.id.ll_dsjfx);
        // ll_dsjfx and ll_tcdsj fall through to the same onClick case and open the same screen.
        ll_dsjfx.setOnClickListener(this);

        //管理员
        ll_pxjh_gly = mView.findViewById(R.id.ll_pxjh_gly);
        ll_wlpx_gly = mView.findViewById(R.id.ll_wlpx_gly);
        ll_wlkcsq_gly = mView.findViewById(R.id.ll_wlkcsq_gly);
        ll_xxpxsq_gly = mView.findViewById(R.id.ll_xxpxsq_gly);
        ll_wlzb_gly = mView.findViewById(R.id.ll_wlzb_gly);
        ll_zbdb_gly = mView.findViewById(R.id.ll_zbdb_gly);
        ll_zbpxsq_gly = mView.findViewById(R.id.ll_zbpxsq_gly);
        ll_xxda_gly = mView.findViewById(R.id.ll_xxda_gly);
        ll_yxxx_gly = mView.findViewById(R.id.ll_yxxx_gly);
        ll_sskt_gly = mView.findViewById(R.id.ll_sskt_gly);
        ll_zwzy_gly = mView.findViewById(R.id.ll_zwzy_gly);
        ll_zwykzy_gly = mView.findViewById(R.id.ll_zwykzy_gly);
        ll_tbzy_gly = mView.findViewById(R.id.ll_tbzy_gly);
        ll_tszy_gly = mView.findViewById(R.id.ll_tszy_gly);
        ll_yxsfk_gly = mView.findViewById(R.id.ll_yxsfk_gly);
        ll_wcpxjl_gly=mView.findViewById(R.id.ll_wcpxjl_gly);
        ll_xszzxx_gly=mView.findViewById(R.id.ll_xszzxx_gly);
        ll_dcwj_gly=mView.findViewById(R.id.ll_dcwj_gly);
        ll_xnsys_gly=mView.findViewById(R.id.ll_xnsys_gly);
        // ll_xnsys is the teacher tile; it shares its onClick case with ll_xnsys_gly.
        ll_xnsys=mView.findViewById(R.id.ll_xnsys);
        ll_fxzy=mView.findViewById(R.id.ll_fxzy);
        ll_fxzy.setOnClickListener(this);
        ll_xnsys_gly.setOnClickListener(this);
        ll_xnsys.setOnClickListener(this);
        ll_dcwj_gly.setOnClickListener(this);
        ll_xszzxx_gly.setOnClickListener(this);
        ll_wcpxjl_gly.setOnClickListener(this);
        ll_pxjh_gly.setOnClickListener(this);
        ll_wlpx_gly.setOnClickListener(this);
        ll_wlkcsq_gly.setOnClickListener(this);
        ll_xxpxsq_gly.setOnClickListener(this);
        ll_wlzb_gly.setOnClickListener(this);
        ll_zbdb_gly.setOnClickListener(this);
        ll_zbpxsq_gly.setOnClickListener(this);
        ll_xxda_gly.setOnClickListener(this);
        ll_yxxx_gly.setOnClickListener(this);
        ll_sskt_gly.setOnClickListener(this);
        ll_zwzy_gly.setOnClickListener(this);
        ll_zwykzy_gly.setOnClickListener(this);
        ll_tbzy_gly.setOnClickListener(this);
        ll_tszy_gly.setOnClickListener(this);
        ll_yxsfk_gly.setOnClickListener(this);

        //学生
        ll_xybg = mView.findViewById(R.id.ll_xybg);
        ll_ksyzy = mView.findViewById(R.id.ll_ksyzy);
        ll_zxdy = mView.findViewById(R.id.ll_zxdy);
        ll_kj = mView.findViewById(R.id.ll_kj);
        ll_bjzp = mView.findViewById(R.id.ll_bjzp);
        ll_zxxk = mView.findViewById(R.id.ll_zxxk);
        ll_yzzy = mView.findViewById(R.id.ll_yzzy);
        // The badge view must be bound before hongdian can run, and hongdian is only called
        // further down in this method.
        sw_num = mView.findViewById(R.id.sw_num);
        ll_yzzy.setOnClickListener(this);
        ll_zxxk.setOnClickListener(this);
        ll_xybg.setOnClickListener(this);
        ll_ksyzy.setOnClickListener(this);
        ll_zxdy.setOnClickListener(this);
        ll_kj.setOnClickListener(this);
        ll_bjzp.setOnClickListener(this);

        ll_pxjh = mView.findViewById(R.id.ll_pxjh);
        ll_wlpx = mView.findViewById(R.id.ll_wlpx);
        ll_wlkcsq = mView.findViewById(R.id.ll_wlkcsq);
        ll_xxpxsq = mView.findViewById(R.id.ll_xxpxsq);
        ll_wlzb = mView.findViewById(R.id.ll_wlzb);
        ll_zbdb = mView.findViewById(R.id.ll_zbdb);
        ll_zbpxsq = mView.findViewById(R.id.ll_zbpxsq);
        ll_xxda = mView.findViewById(R.id.ll_xxda);
        ll_yxxx = mView.findViewById(R.id.ll_yxxx);
        ll_xszzxx = mView.findViewById(R.id.ll_xszzxx);
        ll_sskt = mView.findViewById(R.id.ll_sskt);
        ll_zwzy = mView.findViewById(R.id.ll_zwzy);
        ll_zwykzy = mView.findViewById(R.id.ll_zwykzy);
        ll_tbzy = mView.findViewById(R.id.ll_tbzy);
        ll_tszy = mView.findViewById(R.id.ll_tszy);
        ll_yxsfk = mView.findViewById(R.id.ll_yxsfk);
        ll_grjx = mView.findViewById(R.id.ll_grjx);
        ll_xskq = mView.findViewById(R.id.ll_xskq);
        ll_tcdsj = mView.findViewById(R.id.ll_tcdsj);
        ll_dcwj = mView.findViewById(R.id.ll_dcwj);
        ll_wk = mView.findViewById(R.id.ll_wk);
        ll_wkgly = mView.findViewById(R.id.ll_wkgly);

        ll_wk.setOnClickListener(this);
        ll_wkgly.setOnClickListener(this);
        ll_dcwj.setOnClickListener(this);
        ll_tcdsj.setOnClickListener(this);
        ll_pxjh.setOnClickListener(this);
        ll_wlpx.setOnClickListener(this);
        ll_wlkcsq.setOnClickListener(this);
        ll_xxpxsq.setOnClickListener(this);
        ll_wlzb.setOnClickListener(this);
        ll_zbdb.setOnClickListener(this);
        ll_zbpxsq.setOnClickListener(this);
        ll_xxda.setOnClickListener(this);
        ll_yxxx.setOnClickListener(this);
        ll_xszzxx.setOnClickListener(this);
        ll_sskt.setOnClickListener(this);
        ll_zwzy.setOnClickListener(this);
        ll_zwykzy.setOnClickListener(this);
        ll_tbzy.setOnClickListener(this);
        ll_tszy.setOnClickListener(this);
        ll_yxsfk.setOnClickListener(this);
        ll_grjx.setOnClickListener(this);
        ll_xskq.setOnClickListener(this);
        // Bound separately from the block above but shares its onClick case with ll_wcpxjl_gly.
        ll_wcpxjl=mView.findViewById(R.id.ll_wcpxjl);
        ll_wcpxjl.setOnClickListener(this);

        //管理1
        //教师2
        //其他为学生
        String usertype = SPTools.INSTANCE.get(getActivity(), "usertype", "").toString();
        //没登录
        if (!StringUtils.isHasZhi((String) SPTools.INSTANCE.get(getActivity(), "token", ""))) {
            // With no usable token the teacher container is shown, the same layout as usertype
            // "2"; taps from here still hit the token check in onClick.
            ll_teachlg.setVisibility(View.VISIBLE);
            ll_glylg.setVisibility(View.GONE);
            ll_studenlg.setVisibility(View.GONE);
        }else {
            //管理员
            if (usertype.equals("1")) {
                // An empty or missing usertype never reaches this branch because it does not equal
                // "1".
                ll_teachlg.setVisibility(View.GONE);
                ll_glylg.setVisibility(View.VISIBLE);
                ll_studenlg.setVisibility(View.GONE);

            } else {
                //教师
                if (usertype.equals("2")) {
                    // Teacher view: identical visibility to the logged-out case.
                    ll_teachlg.setVisibility(View.VISIBLE);
                    ll_glylg.setVisibility(View.GONE);
                    ll_studenlg.setVisibility(View.GONE);

                    //学生
                } else {
                    // Any usertype other than "1" or "2" when a token exists, including an empty
                    // string, lands here.
                    ll_teachlg.setVisibility(View.GONE);
                    ll_glylg.setVisibility(View.GONE);
                    ll_studenlg.setVisibility(View.VISIBLE);

                    // The badge request runs only for the student container, the only one that
                    // holds sw_num.
                    hongdian();
                }


            }
        }

        // Runs for every branch, including the logged-out one, in which case the stored token is
        // read as the default "".
        get_lbu();
    }
    //获取红点
    private void hongdian() {
        // The token is the only field in the request; when it is absent the default "" is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token"
                , ""));
        Gson gson = new Gson();
        // Serialised with Gson and posted as a raw JSON string with an application/json content
        // type, not as form fields.
        String json = gson.toJson(map);
        //提交json串
        OkGo.<String>post(new Urls().getFxMaterialCount)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    // The response body is parsed with fastjson, while the request was built with
                    // Gson; the two libraries are used side by side here.
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // getInteger returns a boxed value that is unboxed into an int here.
                            int codde = jsonObject.getInteger("code");
                            Object datas = jsonObject.get("data");

                            // Code 99 is the server's signal that the account is signed in
                            // elsewhere; the toast text says so.
                            if (codde == 99) {
                                Toaster.show("您的账号已在其他设备登录");

                                // Finishes every activity tracked in MyApp.activities, which can
                                // include this fragment's host.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }

                                cDialog();
                                // Clearing stored preferences removes the token and usertype, so
                                // the login screen and later onClick checks see a logged-out
                                // state.
                                SPTools.INSTANCE.clear(getActivity());


                                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent2);
                                // Returning skips the badge update below, which no longer matters
                                // after logout.
                                return;
                            }
                            // The badge is shown only for code 0 with non-null, non-empty data;
                            // any other code or empty data hides it.
                            if (codde == 0 && datas != null && !datas.equals("")) {
                                sw_num.setVisibility(View.VISIBLE);
                                // data is turned into text by string concatenation, so a number
                                // such as 3 shows as "3".
                                sw_num.setText(datas + "");
                                // A zero count is first written as "0" and then hidden, so the
                                // badge only stays visible for non-zero values; for data 0 the
                                // view ends up GONE.
                                if ("0".equals("" + datas))
                                    sw_num.setVisibility(View.GONE);
                            } else {
                                // Covers every non-99 code and missing or empty data, such as code
                                // 0 with data "", which hides the badge.
                                sw_num.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Request failures do nothing, so the badge keeps whatever visibility it had
                    // before.
                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }
    //获取轮播图地址
    private void get_lbu() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token"
                , ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);

        // The carousel request is posted without a request body and, like the badge request, is
        // tagged with this fragment.
        OkGo.<String>post(new Urls().carousel)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int codde = jsonObject.getInteger("code");
                            Object datas = jsonObject.get("data");

                            // Same forced-logout handling as in hongdian: toast, finish tracked
                            // activities, clear preferences, open login, stop.
                            if (codde == 99) {
                                Toaster.show("您的账号已在其他设备登录");

                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }

                                cDialog();
                                SPTools.INSTANCE.clear(getActivity());


                                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent2);
                                return;
                            }
                            // A successful code alone is not enough; data must also be present and
                            // not an empty string before the body is parsed.
                            if (codde == 0 && datas != null && !datas.equals("")) {
                                // The whole body is parsed a second time, now with Gson into
                                // LBTBean, to get typed access to the list of items.
                                lbtBean = GsonUtil.parseJsonWithGson(response.body().toString(), LBTBean.class);
                                // The bean's own code is checked again; with the outer check
                                // already requiring 0, this branch normally runs.
                                if (lbtBean.getCode() == 0) {
                                    // The array has one slot per data item, and each slot gets
                                    // that item's URL in list order; three items give a
                                    // three-element array.
                                    String[] arrayimg = new String[lbtBean.getData().size()];
                                    for (int j = 0; j < lbtBean.getData().size(); j++) {
                                        arrayimg[j] = lbtBean.getData().get(j).getUrl();
                                    }
                                    // The interval and the initUI arguments are passed straight to
                                    // SlideShowView, whose handling is defined there.
                                    slideShowView.setTimeInterval(5);
                                    // Runs only after URLs arrive, so a failed or empty response
                                    // leaves the carousel uninitialised.
                                    slideShowView.initUI(getActivity(), 2, arrayimg);
                                } else {
                                    // Shows the bean's message; concatenating with "" turns a null
                                    // message into the text "null" instead of throwing.
                                    Toaster.show("" + lbtBean.getMsg());
                                }
                            } else {
                                // Non-zero codes other than 99, and code 0 with missing data, show
                                // the server's msg text as a toast.
                                String msg = jsonObject.getString("msg");
                                Toaster.show(msg);
                            }
                        }
                    }

                    // Failures are silent: no toast and no carousel setup.
                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The token is read on each tap; only an exactly empty stored value, including a missing
        // key that yields the default "", counts as logged out.
        if ("".equals((String) SPTools.INSTANCE.get(getActivity(), "token"
                , ""))) {
            // Opens login and finishes the host activity, so pressing back does not return to this
            // home screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            // Stays null unless a case assigns it; the check after the switch then starts it, and
            // an unmatched id starts nothing.
            Intent intent = null;
            switch (v.getId()) {
                // This case builds and starts its own intent for a result using REQUEST_CODE,
                // leaving intent null so the shared startActivity below is skipped.
                case R.id.ll_yzzy://优质资源
                    Intent intent1 = new Intent(getActivity(), GBYzzyActivity.class);
                    intent1.putExtra("title", "优质资源");
                    startActivityForResult(intent1, REQUEST_CODE);
                    break;
                case R.id.ll_dcwj://调查问卷
                    intent = new Intent(getActivity(), DcwjListActivity.class);
                    intent.putExtra("title", "调查问卷");
                    break;
                // Two tile ids fall through to one destination; no break sits between them.
                case R.id.ll_tcdsj://大数据分析
                case R.id.ll_dsjfx:
                    intent = new Intent(getActivity(), DsjActivity.class);
                    intent.putExtra("title", "大数据分析");
                    break;
                // The student, teacher and administrator copies of a feature reuse one screen and
                // tell it apart only by the title extra, which is the same for both ids here.
                case R.id.ll_wk://微课
                case R.id.ll_wkgly://微课管理
                    intent = new Intent(getActivity(), WKjActivity.class);
                    intent.putExtra("title", "微课");
                    break;
                // From here on most cases pair a plain tile with its _gly copy, so the teacher and
                // administrator containers open identical screens.
                case R.id.ll_pxjh://培训计划教师
                case R.id.ll_pxjh_gly://培训计划管理
                    intent = new Intent(getActivity(), PeiXunjhActivity.class);
                    intent.putExtra("title", "培训计划");
                    break;
                case R.id.ll_wlpx://网络培训教师
                case R.id.ll_wlpx_gly://网络培训管理
                    intent = new Intent(getActivity(), GBwlpxListActivity.class);
                    intent.putExtra("title", "网络培训");
                    break;
                case R.id.ll_wlkcsq://网络课程申请教师
                case R.id.ll_wlkcsq_gly://网络课程申请管理
                    intent = new Intent(getActivity(), PxShengqingActivity.class);
                    intent.putExtra("title", "网络课程申请");
                    break;
                case R.id.ll_xxpxsq://线下培训申请教师
                case R.id.ll_xxpxsq_gly://线下培训申请管理
                    intent = new Intent(getActivity(), UnLinePXActivity.class);
                    intent.putExtra("title", "线下培训查询");
                    break;
                case R.id.ll_wlzb://网络直播教师
                case R.id.ll_wlzb_gly://网络直播管理
                    intent = new Intent(getActivity(), WlzblistActivity.class);
                    intent.putExtra("title", "网络直播");
                    break;
                case R.id.ll_zbdb://直播点播教师
                case R.id.ll_zbdb_gly://直播点播管理
                    intent = new Intent(getActivity(), ZbdblistActivity.class);
                    intent.putExtra("title", "直播点播");
                    break;
                case R.id.ll_zbpxsq://直播培训申请教师
                case R.id.ll_zbpxsq_gly://直播培训申请管理
                    intent = new Intent(getActivity(), ZbsqlistActivity.class);
                    intent.putExtra("title", "直播培训申请");
                    break;
                case R.id.ll_xxda://学习档案
                case R.id.ll_xxda_gly://学习档案管理
                    intent = new Intent(getActivity(), XueXiDangAnActivity.class);
                    intent.putExtra("title", "学习档案");
                    break;
                case R.id.ll_yxxx://研修学习教师
                case R.id.ll_yxxx_gly://研修学习管理
                    intent = new Intent(getActivity(), YanXiuStudyActivity.class);
                    intent.putExtra("title", "研修学习");
                    break;
                case R.id.ll_xszzxx://学生自主学习教师
                case R.id.ll_xszzxx_gly://学生自主学习管理
                    intent = new Intent(getActivity(), JszzxxActivity.class);
                    intent.putExtra("title", "学生自主学习");
                    break;
                case R.id.ll_sskt://双师课堂教师
                case R.id.ll_sskt_gly://双师课堂管理
                    intent = new Intent(getActivity(), SSKTActivity.class);
                    intent.putExtra("title", "双师课堂");
                    break;
                case R.id.ll_zwzy://藏文资源教师
                case R.id.ll_zwzy_gly://藏文资源管理
                    intent = new Intent(getActivity(), BdzyActivity.class);
                    intent.putExtra("title", "藏文资源");
                    break;
                case R.id.ll_zwykzy: //藏文优课资源
                case R.id.ll_zwykzy_gly: //藏文优课资源管理
                    intent = new Intent(getActivity(), YkzyJActivity.class);
                    intent.putExtra("title", "藏文优课资源");
                    break;
                case R.id.ll_tbzy: //同步资源
                case R.id.ll_tbzy_gly:
                    intent = new Intent(getActivity(), TBzyJActivity.class);
                    intent.putExtra("title", "同步资源");
                    break;
                // Has no administrator copy; only the teacher tile reaches this screen.
                case R.id.ll_fxzy: //分享资源
                    intent = new Intent(getActivity(), FxzyJActivity.class);
                    intent.putExtra("title", "分享资源");
                    break;
                case R.id.ll_tszy: //通识资源
                case R.id.ll_tszy_gly://通识资源管理
                    intent = new Intent(getActivity(), TSzyJActivity.class);
                    intent.putExtra("title", "通识资源");
                    break;
                case R.id.ll_yxsfk: //优秀示范课
                case R.id.ll_yxsfk_gly://优秀示范课管理
                    intent = new Intent(getActivity(), YxsfkJActivity.class);
                    intent.putExtra("title", "优秀示范课");
                    break;
                // Teacher-only case with no _gly counterpart.
                case R.id.ll_grjx: //个人绩效
                    intent = new Intent(getActivity(), JXActivity.class);
                    intent.putExtra("title", "个人绩效");
                    break;
                // Teacher-only case with no _gly counterpart.
                case R.id.ll_xskq: //学生考勤教师
                    intent = new Intent(getActivity(), XsKQlistActivity.class);
                    intent.putExtra("title", "学生考勤");
                    break;
                case R.id.ll_wcpxjl://外出培训记录教师
                case R.id.ll_wcpxjl_gly://外出培训记录管理
                    intent = new Intent(getActivity(), GbWCPXJLListActivity.class);
                    intent.putExtra("title", "外出培训记录");
                    break;
                case R.id.ll_xnsys://虚拟实验室教师
                case R.id.ll_xnsys_gly://管理员/虚拟实验室
                    intent = new Intent(getActivity(), GBXnsysJActivity.class);
                    intent.putExtra("title", "虚拟实验室");
                    break;
                // Separate case from ll_dcwj, but it builds the same target and title, so both
                // tiles behave the same.
                case R.id.ll_dcwj_gly://管理员/调查问卷
                    intent = new Intent(getActivity(), DcwjListActivity.class);
                    intent.putExtra("title", "调查问卷");
                    break;
                // The cases from here to the end of the switch handle the student container's
                // tiles.
                case R.id.ll_xybg://学生/学业报告
                    intent = new Intent(getActivity(), XszzxxXYBGActivity.class);
                    intent.putExtra("title", "学业报告");
                    break;
                case R.id.ll_ksyzy://学生/考试与作业
                    intent = new Intent(getActivity(), XszzxxKsyzyActivity.class);
                    intent.putExtra("title", "考试与作业");
                    break;
                case R.id.ll_zxdy://学生/咨询答疑
                    intent = new Intent(getActivity(), XszzxxZxdyActivity.class);
                    intent.putExtra("title", "咨询答疑");
                    break;
                case R.id.ll_kj://学生/课件
                    intent = new Intent(getActivity(), XszzxxKjActivity.class);
                    intent.putExtra("title", "课件");
                    break;
                 case R.id.ll_bjzp://学生/班级作品
                    intent = new Intent(getActivity(), XszzxxBjzpActivity.class);
                    intent.putExtra("title", "班级作品");
                    break;
                case R.id.ll_zxxk://在线选课
                    intent = new Intent(getActivity(), ZxxkjActivity.class);
                    intent.putExtra("title", "在线选课");
                    break;
            }
            // Guards against ids with no case and the ll_yzzy case, which has already started its
            // screen.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
