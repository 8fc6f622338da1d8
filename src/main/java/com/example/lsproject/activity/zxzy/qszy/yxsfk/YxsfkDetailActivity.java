/*
 * Shows the detail of one material whose id comes from the launching intent, lists its attached
 * files, and lets the user switch its collect state. onCreate calls init, which reads the id,
 * binds the views, builds the adapter and starts net_data. net_data posts the token and id, fills
 * the text views, records the server's collect value and hands the file entries to the adapter.
 * Tapping ll_sc calls net_zysc, which picks the delete or save endpoint from that recorded value
 * and flips it once the server confirms. Taps on list rows come back through itemClick, which
 * opens a video or web viewer depending on the entry's type.
 */
package com.example.lsproject.activity.zxzy.qszy.yxsfk;

import android.content.Intent;
import android.os.Bundle;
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
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Implements the adapter's OnClick so that row taps in lv_materialUrlList are delivered to
 * itemClick below.
 */
public class YxsfkDetailActivity extends BaseActivity  implements YxsfkjDetailAdapter.OnClick{

    private TextView tv_name, tv_looknum, tv_zywn, tv_teacherName, tv_time, tv_desp;
    private LinearLayout ll_sc;
    private ImageView iv_sc;
    /**
     * Both start as empty strings: id stays empty if the intent has no extras, and collect stays
     * empty until net_data succeeds, so a tap before then takes the save branch in net_zysc.
     */
    private String id = "", collect = "";
    private FixedListView lv_materialUrlList;
    /**
     * Owned by this activity and reused across loads; net_data clears it before refilling so that
     * entries are not duplicated.
     */
    private List<YxsfkDetailBean.DataBean.MaterialUrlListBean> list;
    private YxsfkjDetailAdapter bDzyjDetailAdapter;
    private YxsfkDetailBean bdzyDetailBean;
    private DzBean dzBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzy_detail);
        setLeftBtn(true);
        setTextTitle("资源详情");
        init();
    }

    /**
     * The adapter and list are created before net_data is called because its asynchronous callback
     * writes into both.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        tv_zywn = findViewById(R.id.tv_zywn);
        tv_name = findViewById(R.id.tv_name);
        tv_looknum = findViewById(R.id.tv_looknum);
        tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_time = findViewById(R.id.tv_time);
        tv_desp = findViewById(R.id.tv_desp);
        ll_sc = findViewById(R.id.ll_sc);
        iv_sc = findViewById(R.id.iv_sc);

        ll_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked while a request is in flight so that two toggles cannot race
                // on collect; both onSuccess and onError turn clicks back on.
                ll_sc.setClickable(false);
                net_zysc();
            }
        });
        lv_materialUrlList = findViewById(R.id.lv_materialUrlList);

        bDzyjDetailAdapter = new YxsfkjDetailAdapter(this);
        bDzyjDetailAdapter.setInterface(this);

        list = new ArrayList<>();

        net_data();
        // The share button is added only when the stored usertype is exactly "2"; it forwards this
        // material's id with type "2".
        if (SPTools.INSTANCE.get(this, "usertype", "").toString().equals("2")) {
            setRightBtn(true, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YxsfkDetailActivity.this, GBfxfwEListActivity.class);
                    intent.putExtra("title", "分享");
                    intent.putExtra("materialId", id);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends the same JSON body as net_data, {"token": ..., "materialId": id}, and only the URL
     * differs: collect "1" goes to the delete endpoint, while "0" or the initial "" goes to the
     * save endpoint.
     */
    private void net_zysc() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", id);

        String json = new Gson().toJson(map);
        PostRequest postRequest=null;
        if(collect.equals("1")){
            postRequest = OkGo.post(new Urls().deleteViewMaterialCollect).tag((this));
        }else {
            postRequest = OkGo.post(new Urls().saveViewMaterialCollect).tag((this));
        }
        postRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is parsed loosely with fastjson first, so the code can be
                            // checked before it is mapped onto a bean.
                            JSONObject jo = JSON.parseObject(response.body());
                            int code = jo.getInteger("code");
                            Object data = jo.get("data");
                            // Code 99 ends the session: each activity tracked in MyApp.activities
                            // is finished (this one included), stored preferences are cleared, and
                            // the login screen is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(YxsfkDetailActivity.this);
                                Intent i = new Intent(YxsfkDetailActivity.this, LoginActivity.class);
                                startActivity(i);
                            } else if (code == 0) {
                                // The same body is parsed a second time with Gson into DzBean, and
                                // that bean's own code decides whether the toggle took effect.
                                dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);

                                if (dzBean.getCode() == 0) {
                                    // Local state and the icon change only after the server
                                    // confirms. For example, collect "1" sends the delete request,
                                    // and on success collect becomes "0" and the empty icon is
                                    // shown.
                                    if (collect.equals("1")) {
                                        collect = "0";
                                        Picasso.get().load(R.drawable.zyshouchangno).into(iv_sc);
                                    } else {
                                        collect = "1";
                                        Picasso.get().load(R.drawable.zyshouchang).into(iv_sc);
                                    }
                                    Toaster.show("" + dzBean.getMsg());
                                } else {
                                    Toaster.show("" + dzBean.getMsg());
                                }
                            } else {
                                Toaster.show(jo.getString("msg"));
                            }
                        }
                        // Runs for every successful HTTP response, including non-zero codes and a
                        // null response, so the button is never left disabled.
                        ll_sc.setClickable(true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        ll_sc.setClickable(true);
                    }
                });
    }

    /**
     * Loads the detail for id. On code 0 with non-empty data, it fills the header views, sets the
     * collect icon, and fills or empties the file list.
     */
    private void net_data() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", id);

        String json = new Gson().toJson(map);
        PostRequest postRequest = OkGo.post(new Urls().yxsfk_viewMaterial).tag((this));
        postRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jo = JSON.parseObject(response.body());
                            int code = jo.getInteger("code");
                            Object data = jo.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(YxsfkDetailActivity.this);
                                Intent i = new Intent(YxsfkDetailActivity.this, LoginActivity.class);
                                startActivity(i);
                            } else if (code == 0) {
                                // A code 0 response whose data is missing or an empty string only
                                // shows the server message and leaves the views unchanged.
                                if (data == null || data.equals("")) {
                                    Toaster.show(jo.getString("msg"));
                                } else {
                                    // The parse is done again with Gson into YxsfkDetailBean,
                                    // whose code is checked once more before any view is touched.
                                    bdzyDetailBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkDetailBean.class);
                                    if (bdzyDetailBean.getCode() == 0) {
                                        tv_name.setText("" + bdzyDetailBean.getData().getName());
                                        tv_looknum.setText("浏览" + bdzyDetailBean.getData().getLooknum() + "次");
                                        tv_teacherName.setText("" + bdzyDetailBean.getData().getTeacherName());
                                        tv_time.setText("" + bdzyDetailBean.getData().getTime());
                                        // A null or empty description falls back to a placeholder;
                                        // both branches prefix four spaces to indent the text.
                                        if (bdzyDetailBean.getData().getDesp() == null || TextUtils.isEmpty(bdzyDetailBean.getData().getDesp().toString())) {
                                            tv_desp.setText("    " + "暂无简介");
                                        } else {
                                            tv_desp.setText("    " + bdzyDetailBean.getData().getDesp());
                                        }
                                        // The server value is kept as a string, and net_zysc
                                        // compares it with "1" to choose its endpoint.
                                        collect = bdzyDetailBean.getData().getCollect().toString();
                                        if (collect.equals("1")) {
                                            iv_sc.setImageResource(R.drawable.zyshouchang);
                                        } else {
                                            iv_sc.setImageResource(R.drawable.zyshouchangno);
                                        }

                                        // Entries are copied one by one into the shared list, so
                                        // the adapter always sees the same list instance.
                                        if (bdzyDetailBean.getData().getMaterialUrlList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < bdzyDetailBean.getData().getMaterialUrlList().size(); i++) {
                                                list.add(bdzyDetailBean.getData().getMaterialUrlList().get(i));
                                            }

                                            bDzyjDetailAdapter.setList(list);

                                        } else {
                                            // With no entries, the tv_zywn view is hidden and the
                                            // adapter receives a new empty list instead of the
                                            // shared one.
                                            tv_zywn.setVisibility(View.GONE);
                                            bDzyjDetailAdapter.setList(new ArrayList<YxsfkDetailBean.DataBean.MaterialUrlListBean>());

                                        }
                                        // The adapter is attached only after setList in both
                                        // branches, so the list view first renders with data
                                        // already set.
                                        lv_materialUrlList.setAdapter(bDzyjDetailAdapter);

                                    } else {
                                        Toaster.show("" + bdzyDetailBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(jo.getString("msg"));
                            }
                        }
                    }

                    // Network errors are ignored here, so the screen keeps its empty layout and no
                    // message is shown.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                    }
                });
    }

    @Override
    public void itemClick(int position, YxsfkDetailBean.DataBean.MaterialUrlListBean bean) {
        // The type is compared as the string "7". Such entries open BdzyVideoActivity with the URL
        // as "path"; every other type opens PublicWebActivity with the URL as "url" and key "0".
        if(bean.getType().equals(""+7)){
            Intent intent=new Intent(this, BdzyVideoActivity.class);
            intent.putExtra("title","视频资源");
            intent.putExtra("path",bean.getUrl());
            startActivity(intent);
        }else{
            Intent intent=new Intent(this, PublicWebActivity.class);
            intent.putExtra("title","文档资源");
            intent.putExtra("key","0");
            intent.putExtra("url",bean.getUrl());
            startActivity(intent);
        }


    }
}
