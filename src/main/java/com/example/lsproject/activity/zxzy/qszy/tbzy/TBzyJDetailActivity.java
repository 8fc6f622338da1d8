/*
 * Shows the detail of one material named by the "id" extra. net_data posts the token and
 * materialId to Urls.tbzy_viewMaterial, fills the text views and two toggle icons, and hands the
 * file entries to YxsfkjDetailAdapter, whose item callback opens a video or web screen by entry
 * type. The ll_dz and ll_sc toggles each disable their view, post to an add or delete endpoint
 * chosen by a state string (datype or collect), flip that string and icon on success, and
 * re-enable the view when the call returns. Those strings are filled only by net_data, so until it
 * succeeds they stay "" and the add endpoint is chosen. A code of 99 from any of the three calls
 * finishes every activity in MyApp.activities, clears SPTools storage and opens LoginActivity.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBfxfwEListActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.adapter.YxsfkjDetailAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.DzBean;
import com.example.lsproject.bean.YxsfkDetailBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Serves as the adapter's item callback through itemClick and as the click listener for ll_dz,
 * ll_pj and ll_sc, dispatching by view id.
 */
public class TBzyJDetailActivity extends BaseActivity implements YxsfkjDetailAdapter.OnClick, View.OnClickListener {

    private TextView tv_name, tv_looknum, tv_teacherName, tv_time, tv_desp,tv_zywn;
    private ImageView iv_dz, iv_sc;
    private LinearLayout ll_dz, ll_pldz, ll_sc, ll_pj;
    private FixedListView lv_materialUrlList;

    /**
     * Sent as materialId in every request and passed on to the share and TBzyPJAcrivity screens;
     * stays "" with no extras, but Bundle.getString gives null if extras exist without an "id"
     * key.
     */
    private String id = "";
    private YxsfkDetailBean bdzyDetailBean;
    private YxsfkjDetailAdapter bDzyjDetailAdapter;
    private DzBean dzBean;
    /**
     * Buffer of material entries that is cleared and refilled on each successful load before being
     * given to the adapter.
     */
    private List<YxsfkDetailBean.DataBean.MaterialUrlListBean> list;
    private TextView tv_pll, tv_dzs;
    /**
     * "1" means the ll_dz toggle is on (tbzydz icon); any other value, including the initial "",
     * counts as off and selects the add endpoint in net_dzdata.
     */
    private String datype = "";
    /**
     * Same rule for the ll_sc toggle: "1" shows zyshouchang and makes net_zysc call the delete
     * endpoint; anything else selects the save endpoint.
     */
    private String collect = "";
    /**
     * Only the values "1" and "2" change the layout in init; any other value leaves the XML
     * defaults.
     */
    private String xstype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbzyj_detail);
        setLeftBtn(true);
        setTextTitle("资源详情");
        init();
    }

    /**
     * Reads extras, binds views, wires listeners and starts the asynchronous load; the response
     * arrives after this method has returned, so the visibility rules below never depend on it.
     */
    private void init() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            // The null check keeps xstype at "" rather than null, so the equals calls below cannot
            // throw.
            if (b.getString("xstype") != null) {
                xstype = b.getString("xstype");
            }
        }
        tv_name = findViewById(R.id.tv_name);
        tv_looknum = findViewById(R.id.tv_looknum);
        tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_time = findViewById(R.id.tv_time);
        tv_desp = findViewById(R.id.tv_desp);
        tv_zywn= findViewById(R.id.tv_zywn);
        ll_dz = findViewById(R.id.ll_dz);
        ll_pldz = findViewById(R.id.ll_pldz);
        iv_dz = findViewById(R.id.iv_dz);
        ll_sc = findViewById(R.id.ll_sc);
        iv_sc = findViewById(R.id.iv_sc);
        // ll_pldz and iv_dz get no listener here, so taps on them do nothing; only the three wired
        // layouts reach onClick.
        ll_sc.setOnClickListener(this);
        tv_pll = findViewById(R.id.tv_pll);
        tv_dzs = findViewById(R.id.tv_dzs);
        ll_dz.setOnClickListener(this);
        ll_pj = findViewById(R.id.ll_pj);
        ll_pj.setOnClickListener(this);
        lv_materialUrlList = findViewById(R.id.lv_materialUrlList);

        bDzyjDetailAdapter = new YxsfkjDetailAdapter(this);
        bDzyjDetailAdapter.setInterface(this);
        list = new ArrayList<>();
        // Starting the load before the visibility rules is harmless because those rules read only
        // xstype, not the response.
        net_data();
        // With usertype "2" in SPTools storage a right button appears that opens
        // GBfxfwEListActivity with this id as materialId and type "2"; a missing usertype defaults
        // to "", so no button.
        if (SPTools.INSTANCE.get(TBzyJDetailActivity.this, "usertype", "").toString().equals("2")) {
            setRightBtn(true, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TBzyJDetailActivity.this, GBfxfwEListActivity.class);
                    intent.putExtra("title", "分享");
                    intent.putExtra("materialId", id);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            });
        }
        // xstype "2" hides ll_dz, ll_pldz, ll_pj and iv_dz but keeps ll_sc visible; xstype "1"
        // hides ll_sc as well, leaving no toggle at all.
        if (!TextUtils.isEmpty(xstype)) {
            if (xstype.equals("2")) {
                iv_dz.setVisibility(View.GONE);
                ll_dz.setVisibility(View.GONE);
                ll_pldz.setVisibility(View.GONE);
                ll_pj.setVisibility(View.GONE);
                ll_sc.setVisibility(View.VISIBLE);
            }
            if (xstype.equals("1")) {
                iv_dz.setVisibility(View.GONE);
                ll_dz.setVisibility(View.GONE);
                ll_pldz.setVisibility(View.GONE);
                ll_pj.setVisibility(View.GONE);
                ll_sc.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the JSON body {"token","materialId"} with Gson, then reads the reply twice: fastjson
     * for the raw code and data, and Gson into YxsfkDetailBean for the fields shown.
     */
    private void net_data() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String)SPTools.INSTANCE.get(TBzyJDetailActivity.this, "token", ""));
        map.put("materialId", id);
        String s = new Gson().toJson(map);
        // The request is tagged with this activity so OkGo can group and cancel it by tag.
        OkGo.<String>post(new Urls().tbzy_viewMaterial).tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int aCode = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (aCode == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Finishes each tracked activity, then clears storage before
                                // starting LoginActivity, so the login screen opens with no stored
                                // token left.
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                SPTools.INSTANCE.clear(TBzyJDetailActivity.this);
                                Intent intent = new Intent(TBzyJDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (aCode == 0 && data != null && !data.equals("")) {
                                bdzyDetailBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkDetailBean.class);
                                if (bdzyDetailBean.getCode() == 0) {
                                    tv_name.setText("" + bdzyDetailBean.getData().getName());
                                    tv_looknum.setText("浏览" + bdzyDetailBean.getData().getLooknum() + "次");
                                    tv_teacherName.setText("" + bdzyDetailBean.getData().getTeacherName());
                                    tv_time.setText("" + bdzyDetailBean.getData().getTime());
                                    // A null or empty description gets the placeholder; both
                                    // branches prefix four spaces so the text keeps the same
                                    // indent.
                                    if (bdzyDetailBean.getData().getDesp() == null || TextUtils.isEmpty(bdzyDetailBean.getData().getDesp().toString())) {
                                        tv_desp.setText("    暂无简介");
                                    } else {
                                        tv_desp.setText("    " + bdzyDetailBean.getData().getDesp());
                                    }
                                    tv_pll.setText("" + bdzyDetailBean.getData().getReviewNum());
                                    tv_dzs.setText("" + bdzyDetailBean.getData().getPraiseNum());
                                    // Stored as a string via toString, so the later equals("1")
                                    // checks compare the string form of whatever getPraiseState
                                    // returns.
                                    datype = bdzyDetailBean.getData().getPraiseState().toString();
                                    if (datype.equals("1")) {
                                        iv_dz.setImageResource(R.drawable.tbzydz);
                                    } else {
                                        iv_dz.setImageResource(R.drawable.tbzydzno);
                                    }
                                    // Same conversion for the collect flag, which net_zysc later
                                    // uses to pick its endpoint.
                                    collect = bdzyDetailBean.getData().getCollect().toString();
                                    if (collect.equals("1")) {
                                        iv_sc.setImageResource(R.drawable.zyshouchang);
                                    } else {
                                        iv_sc.setImageResource(R.drawable.zyshouchangno);
                                    }
                                    // A non-empty list replaces the buffer contents element by
                                    // element; an empty one hides tv_zywn and gives the adapter a
                                    // fresh empty list, so stale entries are not shown.
                                    if (!bdzyDetailBean.getData().getMaterialUrlList().isEmpty()) {
                                        if (bdzyDetailBean.getData().getMaterialUrlList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < bdzyDetailBean.getData().getMaterialUrlList().size(); i++) {
                                                list.add(bdzyDetailBean.getData().getMaterialUrlList().get(i));
                                            }
                                            bDzyjDetailAdapter.setList(list);
                                        } else {
                                            tv_zywn.setVisibility(View.GONE);
                                            bDzyjDetailAdapter.setList(new ArrayList<>());
                                        }
                                    }else {
                                        tv_zywn.setVisibility(View.GONE);
                                        bDzyjDetailAdapter.setList(new ArrayList<>());
                                    }
                                    // The adapter is attached only after its list is set, once per
                                    // successful load.
                                    lv_materialUrlList.setAdapter(bDzyjDetailAdapter);
                                } else {
                                    // The outer code was 0 but the parsed bean disagreed, so its
                                    // msg is shown and no view changes.
                                    Toaster.show("" + bdzyDetailBean.getMsg());
                                }
                            } else {
                                // Reached for any other code, and for code 0 with null or "" data.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a toast: the views keep their layout defaults and datype and
                        // collect remain "".
                        Toaster.show("加载失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Entry type "7" opens BdzyVideoActivity with the url as "path"; every other type opens
     * PublicWebActivity with key "0" and the url.
     */
    @Override
    public void itemClick(int p, YxsfkDetailBean.DataBean.MaterialUrlListBean bean) {
        if (bean.getType().equals("7")) {
            Intent intent = new Intent(TBzyJDetailActivity.this, BdzyVideoActivity.class);
            intent.putExtra("title", "视频资源");
            intent.putExtra("path", bean.getUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(TBzyJDetailActivity.this, PublicWebActivity.class);
            intent.putExtra("title", "文档资源");
            intent.putExtra("key", "0");
            intent.putExtra("url", bean.getUrl());
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dz:
                // Disabling first stops a second tap from sending another request built from the
                // same unflipped datype; both callbacks of net_dzdata re-enable it.
                ll_dz.setClickable(false);
                net_dzdata();
                break;
            case R.id.ll_pj:
                // TBzyPJAcrivity receives only the material id; nothing here refreshes tv_pll when
                // it returns.
                Intent intent = new Intent(TBzyJDetailActivity.this, TBzyPJAcrivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.ll_sc:
                // Same guard as ll_dz, re-enabled by both callbacks of net_zysc.
                ll_sc.setClickable(false);
                net_zysc();
                break;
        }
    }

    /**
     * Chooses the endpoint from collect before sending: "1" gives deleteViewMaterialCollect,
     * anything else saveViewMaterialCollect, e.g. a tap before net_data succeeds sends a save.
     */
    private void net_zysc() {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String)SPTools.INSTANCE.get(TBzyJDetailActivity.this, "token", ""));
        map.put("materialId", id);
        String s = new Gson().toJson(map);
        if (collect.equals("1")) {
            url = new Urls().deleteViewMaterialCollect;
        } else {
            url = new Urls().saveViewMaterialCollect;
        }
        OkGo.<String>post(url).tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int aCode = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (aCode == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                SPTools.INSTANCE.clear(TBzyJDetailActivity.this);
                                Intent intent = new Intent(TBzyJDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (aCode == 0) {
                                dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);
                                if (dzBean.getCode() == 0) {
                                    // The local state flips only when both the outer code and
                                    // DzBean's code are 0; otherwise collect is unchanged, so the
                                    // next tap repeats the same request.
                                    if (collect.equals("1")) {
                                        collect = "0";
                                        Picasso.get().load(R.drawable.zyshouchangno).into(iv_sc);
                                        // Only on removal, a "refresh" intent with this action is
                                        // sent both through LocalBroadcastManager and as a system
                                        // broadcast, reaching receivers registered either way;
                                        // adding sends nothing.
                                        Intent intent = new Intent("android.intent.action.scsx.CART_BROADCAST");
                                        intent.putExtra("data", "refresh");
                                        LocalBroadcastManager.getInstance(TBzyJDetailActivity.this).sendBroadcast(intent);
                                        sendBroadcast(intent);
                                    } else {
                                        collect = "1";
                                        // Picasso loads the drawable into iv_sc here, while
                                        // net_data set the same icons directly with
                                        // setImageResource.
                                        Picasso.get().load(R.drawable.zyshouchang).into(iv_sc);
                                    }
                                    Toaster.show("" + dzBean.getMsg());
                                } else {
                                    Toaster.show("" + dzBean.getMsg());
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Placed after the whole if block, so it runs on every success path,
                        // including the 99 logout branch and a null response.
                        ll_sc.setClickable(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure re-enables the toggle silently, with no toast and
                        // collect unchanged.
                        ll_sc.setClickable(true);

                    }
                });

    }

    /**
     * Mirrors net_zysc for the ll_dz toggle, using datype and the tbzy_delMaterialPraise or
     * tbzy_saveMaterialPraise endpoint, and sends no broadcast.
     */
    private void net_dzdata() {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String)SPTools.INSTANCE.get(TBzyJDetailActivity.this, "token", ""));
        map.put("materialId", id);
        String s = new Gson().toJson(map);
        if (datype.equals("1")) {
            url = new Urls().tbzy_delMaterialPraise;
        } else {
            url = new Urls().tbzy_saveMaterialPraise;
        }
        OkGo.<String>post(url).tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int aCode = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (aCode == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                SPTools.INSTANCE.clear(TBzyJDetailActivity.this);
                                Intent intent = new Intent(TBzyJDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (aCode == 0) {
                                dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);
                                if (dzBean.getCode() == 0) {
                                    // Flips datype and the iv_dz icon, e.g. "1" becomes "0" with
                                    // tbzydzno; tv_dzs keeps the count loaded by net_data.
                                    if (datype.equals("1")) {
                                        datype = "0";
                                        Picasso.get().load(R.drawable.tbzydzno).into(iv_dz);
                                    } else {
                                        datype = "1";
                                        Picasso.get().load(R.drawable.tbzydz).into(iv_dz);
                                    }
                                    Toaster.show("" + dzBean.getMsg());
                                } else {
                                    Toaster.show("" + dzBean.getMsg());
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs after every success branch, so ll_dz accepts taps again whatever
                        // the reply said.
                        ll_dz.setClickable(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the toggle becomes clickable again with datype untouched, so
                        // a retry sends the same request.
                        ll_dz.setClickable(true);

                    }
                });
    }
}
