/*
 * Shows one material's details, fetched by the id passed in the intent, and lets the user add it
 * to or remove it from their collection. init reads the extras, wires the views and starts
 * net_data, which fills the text, the collect icon and the attachment list from the server reply.
 * The collect field is shared: net_data sets it from the server, and net_zysc reads it to pick the
 * delete or save endpoint, then flips it on success. Tapping an attachment opens a video player or
 * a web page depending on its type.
 */
package com.example.lsproject.activity.zxzy.ykzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBfxfwEListActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.adapter.BDzyjDetailAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyDetailBean;
import com.example.lsproject.bean.DzBean;
import com.example.lsproject.tools.GsonUtil;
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

public class YkzyDetailActivity extends BaseActivity implements BDzyjDetailAdapter.OnClick {

    /**
     * Material id from the "id" extra; sent by both requests and passed to the share screen.
     */
    private String id = "";
    private TextView tv_name;
    private TextView tv_looknum;
    private TextView tv_teacherName;
    private TextView tv_zywn;
    private TextView tv_time;
    private TextView tv_desp;
    private BdzyDetailBean bdzyDetailBean;
    private FixedListView lv_materialUrlList;
    private BDzyjDetailAdapter bDzyjDetailAdapter;
    private List<BdzyDetailBean.DataBean.MaterialUrlListBean> list;
    private ImageView iv_sc;
    private LinearLayout ll_sc;
    /**
     * Parsed reply of the last collect or uncollect request.
     */
    private DzBean dzBean;
    /**
     * Holds the empty string until net_data succeeds, so a tap before that goes to the save
     * endpoint.
     */
    private String collect = "";//是否已收藏(1是 0否)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzy_detail);
        setLeftBtn(true);
        setTextTitle("资源详情");
        init();
    }

    /**
     * Display-mode extra; the value "1" hides the collect control, and a missing extra leaves it
     * empty.
     */
    private String xstype="";
    private void init() {
        //页面传值接收
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // Checked before assigning so a missing "xstype" keeps the empty default rather than
            // null.
            if (bundle.getString("xstype")!=null){
                xstype =bundle.getString("xstype");
            }
        }
        tv_zywn = findViewById(R.id.tv_zywn);
        tv_name = findViewById(R.id.tv_name);
        tv_looknum = findViewById(R.id.tv_looknum);
        tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_time = findViewById(R.id.tv_time);
        tv_desp = findViewById(R.id.tv_desp);
        lv_materialUrlList = findViewById(R.id.lv_materialUrlList);
        // The adapter is attached to lv_materialUrlList only after the detail reply arrives.
        bDzyjDetailAdapter = new BDzyjDetailAdapter(this);
        bDzyjDetailAdapter.setInterface(this);
        list = new ArrayList<BdzyDetailBean.DataBean.MaterialUrlListBean>();
        ll_sc = findViewById(R.id.ll_sc);
        iv_sc = findViewById(R.id.iv_sc);
        ll_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the request finishes; both callbacks re-enable it, so repeated
                // taps cannot send overlapping toggle requests.
                ll_sc.setClickable(false);
                net_zysc();
            }
        });

        if (!TextUtils.isEmpty(xstype)) {
            if (xstype.equals("1")) {
                ll_sc.setVisibility(View.GONE);
            }
        }

        sDialog(YkzyDetailActivity.this, "");
        net_data();
        // The share button appears only when the stored usertype is "2"; it opens the share list
        // with this material's id and type "1".
        if (SPTools.INSTANCE.get(this, "usertype", "").toString().equals("2")) {
            setRightBtn(true, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YkzyDetailActivity.this, GBfxfwEListActivity.class);
                    intent.putExtra("title", "分享");
                    intent.putExtra("materialId", id);//资源id
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
        }
    }

    // 资源收藏
    private void net_zysc() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(YkzyDetailActivity.this, "token", ""));
        map.put("materialId", id);
        Gson gson = new Gson();
        String jsonMap = gson.toJson(map);
        // The endpoint follows the current state: when collect is "1" the item is removed,
        // otherwise it is saved.
        PostRequest<String> postRequest = OkGo.<String>post(collect.equals("1") ? new Urls().zwykdeleteViewMaterialCollect : new Urls().zwyksaveViewMaterialCollect).tag(this);//请求方式和请求url
        postRequest.upString(jsonMap, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonOBJ = JSON.parseObject(response.body());
                    int code = jsonOBJ.getInteger("code");
                    Object data = jsonOBJ.get("data");
                    // Another device took the session: every tracked activity is finished, stored
                    // preferences are cleared and login opens.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkzyDetailActivity.this);
                        Intent intent = new Intent(YkzyDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (code == 0) {
                            dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);
                            if (dzBean.getCode() == 0) {
                                // Flips the local state and icon to match what the server just
                                // did, e.g. "1" becomes "0" after a removal.
                                if (collect.equals("1")) {
                                    collect = "0";
                                    Picasso.get().load(R.drawable.zyshouchangno).into(iv_sc);
                                    // Only a removal is announced, sending a "refresh" extra on
                                    // this action both through LocalBroadcastManager and as a
                                    // global broadcast, so receivers registered either way get it.
                                    Intent intent = new Intent("android.intent.action.scsx.CART_BROADCAST");
                                    intent.putExtra("data", "refresh");
                                    LocalBroadcastManager.getInstance(YkzyDetailActivity.this).sendBroadcast(intent);
                                    sendBroadcast(intent);
                                } else {
                                    collect = "1";
                                    Picasso.get().load(R.drawable.zyshouchang).into(iv_sc);
                                }
                                Toaster.show("" + dzBean.getMsg());
                            } else {
                                Toaster.show("" + dzBean.getMsg());
                            }
                        } else {
                            Toaster.show(jsonOBJ.getString("msg"));
                        }
                    }
                }
                // Re-enabled after every reply, including failures reported by the server.
                ll_sc.setClickable(true);
            }

            @Override
            public void onError(Response<String> response) {
                ll_sc.setClickable(true);
            }
        });
    }

    /**
     * Loads the material and fills the screen; the loading dialog shown in init is closed in both
     * callbacks.
     */
    private void net_data() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", id);
        Gson gson = new Gson();
        String jsonMap = gson.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().yk_viewMaterial).tag(this);
        postRequest.upString(jsonMap, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonOBJ = JSON.parseObject(response.body());
                    int code = jsonOBJ.getInteger("code");
                    Object data = jsonOBJ.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkzyDetailActivity.this);
                        Intent intent = new Intent(YkzyDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Fields are filled only for a success code with a non-empty data value;
                        // otherwise the server's msg is toasted.
                        if (code == 0 && data != null && !data.equals("")) {
                            bdzyDetailBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyDetailBean.class);
                            if (bdzyDetailBean.getCode() == 0) {
                                tv_name.setText("" + bdzyDetailBean.getData().getName());
                                // The view count is wrapped in the label, e.g. a looknum of 12
                                // shows as "浏览12次".
                                tv_looknum.setText("浏览" + bdzyDetailBean.getData().getLooknum() + "次");
                                tv_teacherName.setText("" + bdzyDetailBean.getData().getTeacherName());
                                tv_time.setText("" + bdzyDetailBean.getData().getTime());
                                // A null or empty description falls back to a fixed placeholder;
                                // both are indented with four spaces.
                                if (bdzyDetailBean.getData().getDesp() != null && !TextUtils.isEmpty(bdzyDetailBean.getData().getDesp().toString())) {
                                    tv_desp.setText("    " + bdzyDetailBean.getData().getDesp());
                                } else {
                                    tv_desp.setText("    暂无简介");
                                }

                                // Server-side collect state, kept as a string so net_zysc can
                                // compare it with "1".
                                collect = bdzyDetailBean.getData().getCollect().toString();
                                if (collect.equals("1")) {
                                    iv_sc.setImageResource(R.drawable.zyshouchang);
                                } else {
                                    iv_sc.setImageResource(R.drawable.zyshouchangno);
                                }

                                // Attachments are copied into list, replacing earlier entries;
                                // with none, the heading tv_zywn is hidden and the adapter gets an
                                // empty list.
                                if (bdzyDetailBean.getData().getMaterialUrlList().size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < bdzyDetailBean.getData().getMaterialUrlList().size(); i++) {
                                        list.add(bdzyDetailBean.getData().getMaterialUrlList().get(i));
                                    }
                                    bDzyjDetailAdapter.setList(list);

                                } else {
                                    tv_zywn.setVisibility(View.GONE);
                                    bDzyjDetailAdapter.setList(new ArrayList<BdzyDetailBean.DataBean.MaterialUrlListBean>());
                                }
                                lv_materialUrlList.setAdapter(bDzyjDetailAdapter);
                            } else {
                                Toaster.show("" + bdzyDetailBean.getMsg());
                            }
                        } else {
                            Toaster.show(jsonOBJ.getString("msg"));
                        }
                    }

                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the dialog closes; the screen keeps whatever it already shows.
                cDialog();
            }
        });
    }

    /**
     * Routes an attachment by its type: "7" opens BdzyVideoActivity with the URL as "path", and
     * any other type opens PublicWebActivity with the URL as "url" and key "0".
     */
    @Override
    public void itemClick(int position, BdzyDetailBean.DataBean.MaterialUrlListBean materialUrlListBean) {
        if (materialUrlListBean.getType().equals("7")) {
            Intent intent = new Intent(YkzyDetailActivity.this, BdzyVideoActivity.class);
            intent.putExtra("title", "视频资源");
            intent.putExtra("path", materialUrlListBean.getUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(YkzyDetailActivity.this, PublicWebActivity.class);
            intent.putExtra("title", "文档资源");
            intent.putExtra("key", "0");
            intent.putExtra("url", materialUrlListBean.getUrl());
            startActivity(intent);
        }
    }
}
