/*
 * Shows one material's detail screen. init reads the id and optional xstype from the launching
 * intent and wires the views, then net_data posts the token and id as JSON and fills the text
 * views, the collect icon and the attachment list from the reply. The collected state lives in the
 * collect field: net_data sets it and net_zysc flips it, choosing the delete or save endpoint from
 * its value. Tapping an attachment goes through itemClick to a video or web screen. Both requests
 * treat code 99 as a login elsewhere and reset the app to the login screen.
 */
package com.example.lsproject.activity.zxzy.bdzy;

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

/**
 * 资源详情
 */
public class BdzyDetailActivity extends BaseActivity implements BDzyjDetailAdapter.OnClick {
    /**
     * Material id taken from the intent. Both requests send it and the share screen receives it,
     * so init must set it before net_data runs.
     */
    private String id = "";
    private BdzyDetailBean bdzyDetailBean;
    private TextView tv_zywn, tv_name, tv_looknum, tv_teacherName, tv_time, tv_desp;
    private FixedListView lv_materialUrlList;
    private BDzyjDetailAdapter bDzyjDetailAdapter;
    private List<BdzyDetailBean.DataBean.MaterialUrlListBean> list;
    /**
     * Collected flag held as a string. "1" means collected; anything else, including the initial
     * empty string, counts as not collected.
     */
    private String collect = "";
    private LinearLayout ll_sc;
    private ImageView iv_sc;
    private DzBean dzBean;
    /**
     * Display mode from the intent. The value "1" hides the collect control.
     */
    private String xstype = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzy_detail);
        setLeftBtn(true);
        setTextTitle("\u8d44\u6e90\u8be6\u60c5");
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // The default empty string is overwritten only when the extra is present, so xstype is
            // never null when the equals checks below run.
            if(bundle.getString("xstype")!=null){
                xstype=bundle.getString("xstype");
            }
        }
        tv_zywn = (TextView) findViewById(R.id.tv_zywn);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_looknum = (TextView) findViewById(R.id.tv_looknum);
        tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_desp = (TextView) findViewById(R.id.tv_desp);
        lv_materialUrlList = (FixedListView) findViewById(R.id.lv_materialUrlList);
        bDzyjDetailAdapter = new BDzyjDetailAdapter(this);
        bDzyjDetailAdapter.setInterface(this);
        list = new ArrayList<>();
        ll_sc = (LinearLayout) findViewById(R.id.ll_sc);
        iv_sc = (ImageView) findViewById(R.id.iv_sc);
        ll_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The control stays disabled until the request's callback re-enables it, so
                // repeated taps cannot send a second toggle while one is in flight.
                ll_sc.setClickable(false);
                net_zysc();
            }
        });
        if(!TextUtils.isEmpty(xstype)){
            if(xstype.equals("1")){
                ll_sc.setVisibility(View.GONE);
            }
        }
        // The request is sent after the adapter, list and views exist, because its callback writes
        // into all of them.
        net_data();
        // The share action is added only for usertype "2". It opens the share list with this
        // material id and type "0".
        if(SPTools.INSTANCE.get(this,"usertype","").toString().equals("2")){
            this.setRightBtn(true, "\u5206\u4eab", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(BdzyDetailActivity.this, GBfxfwEListActivity.class);
                    intent.putExtra("title", "\u5206\u4eab");
                    intent.putExtra("materialId", id);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }});
        }
    }

    /**
     * Toggles the collected state on the server. With collect "1" it calls the delete endpoint,
     * otherwise the save endpoint, using the same token and materialId JSON body for both.
     */
    private void net_zysc() {
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(BdzyDetailActivity.this, "token", "");
        map.put("token", token);
        map.put("materialId", id);
        String str = new Gson().toJson(map);
        PostRequest<String> request;
        if (collect.equals("1")) {
            request = OkGo.<String>post(new Urls().zwdeleteViewMaterialCollect).tag(this);
        } else {
            request = OkGo.<String>post(new Urls().zwsaveViewMaterialCollect).tag(this);
        }
        request.upString(str, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 means the account is signed in elsewhere. Every tracked activity is
                    // finished, the stored preferences including the token are cleared, and the
                    // login screen is opened.
                    if (code == 99) {
                        Toaster.show("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(BdzyDetailActivity.this);
                        Intent intent = new Intent(BdzyDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);
                        // The local flag and icon flip only when the parsed body also reports code
                        // 0. For example, collect "1" becomes "0" and the empty icon is loaded.
                        if (dzBean.getCode() == 0) {
                            if (collect.equals("1")) {
                                collect = "0";
                                Picasso.get().load(R.drawable.zyshouchangno).into(iv_sc);
                                //广播刷新收藏
                                Intent intent = new Intent("android.intent.action.scsx.CART_BROADCAST");
                                // Only un-collecting broadcasts a refresh. It is sent both through
                                // LocalBroadcastManager and as a global broadcast, so receivers
                                // registered either way see it.
                                intent.putExtra("data", "refresh");
                                LocalBroadcastManager.getInstance(BdzyDetailActivity.this).sendBroadcast(intent);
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
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // The control is re-enabled on every success path, including code 99 and error
                // codes.
                ll_sc.setClickable(true);
            }

            @Override
            public void onError(Response<String> response) {
                ll_sc.setClickable(true);

            }
        });
    }

    /**
     * Loads the material detail. The reply fills the header texts, seeds collect and the icon, and
     * supplies the attachment list.
     */
    private void net_data() {
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(BdzyDetailActivity.this, "token", "");
        map.put("token", token);
        map.put("materialId", id);
        String str = new Gson().toJson(map);
        PostRequest<String> request = OkGo.<String>post(new Urls().viewMaterial).tag(this);
        request.upString(str, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    int code = jsonObject.getInteger("code");
                    if (code == 99) {
                        Toaster.show("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(BdzyDetailActivity.this);
                        Intent intent = new Intent(BdzyDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        bdzyDetailBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyDetailBean.class);
                        if (bdzyDetailBean.getCode() == 0) {
                            tv_name.setText("" + bdzyDetailBean.getData().getName());
                            tv_looknum.setText("\u6d4f\u89c8" + bdzyDetailBean.getData().getLooknum() + "\u6b21");
                            tv_teacherName.setText("" + bdzyDetailBean.getData().getTeacherName());
                            tv_time.setText("" + bdzyDetailBean.getData().getTime());
                            // A null or empty description is replaced by a placeholder. Both the
                            // real text and the placeholder are indented with four spaces.
                            if (bdzyDetailBean.getData().getDesp() != null && !TextUtils.isEmpty(bdzyDetailBean.getData().getDesp().toString())) {
                                tv_desp.setText("    " + bdzyDetailBean.getData().getDesp());
                            } else {
                                tv_desp.setText("    \u6682\u65e0\u7b80\u4ecb");
                            }
                            // collect is seeded here from the server, so net_zysc picks the right
                            // endpoint only after this reply has arrived.
                            collect = bdzyDetailBean.getData().getCollect().toString();
                            if (collect.equals("1")) {
                                iv_sc.setImageResource(R.drawable.zyshouchang);
                            } else {
                                iv_sc.setImageResource(R.drawable.zyshouchangno);
                            }
                            // Items are copied into the activity's own list, which is cleared
                            // first so a reload does not duplicate them. With no items, the
                            // section header tv_zywn is hidden and the adapter gets an empty list.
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
                            // The adapter is attached only after data arrives, and this happens in
                            // both branches.
                            lv_materialUrlList.setAdapter(bDzyjDetailAdapter);
                        } else {
                            Toaster.show("" + bdzyDetailBean.getMsg());
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            // Network failures are ignored: no message is shown and the views keep their layout
            // defaults.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }
    @Override
    public void itemClick(int position, BdzyDetailBean.DataBean.MaterialUrlListBean materialUrlListBean) {
        if (materialUrlListBean.getType().equals("7")) {
            //视频
            Intent intent = new Intent(this, BdzyVideoActivity.class);
            intent.putExtra("title", "\u89c6\u9891\u8d44\u6e90");
            intent.putExtra("path", materialUrlListBean.getUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PublicWebActivity.class);
            intent.putExtra("title", "\u6587\u6863\u8d44\u6e90");
            intent.putExtra("key", "0");
            intent.putExtra("url", materialUrlListBean.getUrl());
            startActivity(intent);
        }
    }
}
