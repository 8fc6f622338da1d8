/*
 * Shows the detail page of one teaching resource, identified by the "id" extra, and lets the user
 * toggle it as a favourite or open its attached files. On start, init wires the views and calls
 * net_data, which posts the token and id to the detail endpoint and fills the title, view count,
 * teacher, time, description, favourite icon and attachment list from the reply. The shared field
 * collect carries the favourite state between the two requests: net_data sets it from the server,
 * and net_zysc reads it to choose the save or delete endpoint, then flips it on success.
 * Attachment taps come back through itemClick.
 */
package com.example.lsproject.activity.zxzy.qszy.tszy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class TSzyJDetailActivity extends BaseActivity implements YxsfkjDetailAdapter.OnClick {

    private TextView tv_zywn, tv_name, tv_looknum, tv_teacherName, tv_time, tv_desp;
    private LinearLayout ll_sc;
    private ImageView iv_sc;

    /**
     * Holds the last successful detail reply; it is only replaced when the reply's code is 0 and
     * data is present.
     */
    private YxsfkDetailBean bdzyDetailBean;
    /**
     * Holds the reply of the latest favourite toggle, used only to read its code and message.
     */
    private DzBean dzBean;

    /**
     * collect is compared to "1" for the favourited state; any other value, including the initial
     * one before net_data returns, counts as not favourited, so a tap before the detail loads
     * calls the save endpoint.
     */
    private String id = "", collect = "";

    private FixedListView lv_materialUrlList;
    /**
     * Holds the copied attachment entries handed to the adapter; cleared before each refill so a
     * repeated load does not append duplicates.
     */
    private List<YxsfkDetailBean.DataBean.MaterialUrlListBean> list;
    private YxsfkjDetailAdapter bDzyjDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_bdzy_detail);
        setLeftBtn(true);
        setTextTitle("资源详情");
        init();
    }

    private void init() {
        // Without extras, id keeps its initial value and both requests send it as materialId
        // unchanged.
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
        ll_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite row is disabled until net_zysc's callback re-enables it in
                // onSuccess or onError, so repeated taps cannot send overlapping save or delete
                // requests.
                ll_sc.setClickable(false);
                net_zysc();
            }
        });
        iv_sc = findViewById(R.id.iv_sc);
        lv_materialUrlList = findViewById(R.id.lv_materialUrlList);
        bDzyjDetailAdapter = new YxsfkjDetailAdapter(this);
        // Registers this activity as the adapter's OnClick, which routes row taps to itemClick.
        bDzyjDetailAdapter.setInterface(this);
        list = new ArrayList<>();
        // Every path that ends net_data's callbacks calls cDialog, closing what is opened here.
        sDialog(this, "");
        net_data();

        // The share button is added only when the stored usertype equals "2"; it passes this
        // resource's id as materialId with type "2".
        if (SPTools.INSTANCE.get(TSzyJDetailActivity.this, "usertype", "").toString().equals("2")) {
            setRightBtn(true, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TSzyJDetailActivity.this, GBfxfwEListActivity.class);
                    intent.putExtra("title", "分享");
                    intent.putExtra("materialId", id);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Toggles the favourite state: posts the token and id as JSON to the delete endpoint when
     * collect is "1", otherwise to the save endpoint, and on a code-0 reply flips collect and
     * swaps the icon to match.
     */
    private void net_zysc() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", id);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        String url;
        // Example: collect "1" selects the delete endpoint; on success collect becomes "0" and the
        // unselected icon is loaded.
        if (collect.equals("1")) {
            url = new Urls().deleteViewMaterialCollect;
        } else {
            url = new Urls().saveViewMaterialCollect;
        }
        OkGo.<String>post(url)
                .tag(this)
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSONObject.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 means the account was signed in on another device: the toast
                            // is shown, every activity in MyApp.activities is finished, stored
                            // preferences are cleared and the login screen is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(TSzyJDetailActivity.this);
                                Intent it_login = new Intent(TSzyJDetailActivity.this, LoginActivity.class);
                                startActivity(it_login);
                            } else if (code == 0) {
                                // The reply is parsed a second time into DzBean, and only its own
                                // code decides whether the local state flips, so a failed toggle
                                // leaves collect and the icon as they were.
                                dzBean = GsonUtil.parseJsonWithGson(response.body().toString(), DzBean.class);
                                if (dzBean.getCode() == 0) {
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
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs after every reply, including a null one, so the row is always
                        // clickable again once the request ends.
                        ll_sc.setClickable(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ll_sc.setClickable(true);
                    }
                });
    }

    /**
     * Loads the resource detail: posts the token and id as JSON, handles code 99 the same way as
     * net_zysc, and on code 0 with non-empty data fills the views.
     */
    private void net_data() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", id);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        OkGo.<String>post(new Urls().tszy_viewMaterial)
                .tag(this)
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSONObject.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(TSzyJDetailActivity.this);
                                Intent it_login = new Intent(TSzyJDetailActivity.this, LoginActivity.class);
                                startActivity(it_login);
                            } else if (code == 0) {
                                // A code-0 reply with null or empty data shows the server message
                                // and returns early, so the views keep their layout defaults and
                                // collect is not updated.
                                if (data == null || data.equals("")) {
                                    Toaster.show(jsonObject.getString("msg"));
                                    cDialog();
                                    return;
                                }
                                bdzyDetailBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkDetailBean.class);
                                if (bdzyDetailBean.getCode() == 0) {

                                    tv_name.setText("" + bdzyDetailBean.getData().getName());
                                    tv_looknum.setText("浏览" + bdzyDetailBean.getData().getLooknum() + "次");
                                    tv_teacherName.setText("" + bdzyDetailBean.getData().getTeacherName());
                                    tv_time.setText("" + bdzyDetailBean.getData().getTime());
                                    // A null or empty description falls back to a placeholder;
                                    // both branches indent the text with four leading spaces.
                                    if (bdzyDetailBean.getData().getDesp() == null || TextUtils.isEmpty(bdzyDetailBean.getData().getDesp().toString())) {
                                        tv_desp.setText("    暂无简介");
                                    } else {
                                        tv_desp.setText("    " + bdzyDetailBean.getData().getDesp());
                                    }
                                    // The favourite flag is read as a string and stored for
                                    // net_zysc; here the icon is set directly, while a toggle
                                    // loads it through Picasso.
                                    collect = bdzyDetailBean.getData().getCollect().toString();
                                    if (collect.equals("1")) {
                                        iv_sc.setImageResource(R.drawable.zyshouchang);
                                    } else {
                                        iv_sc.setImageResource(R.drawable.zyshouchangno);
                                    }

                                    // With attachments, entries are copied one by one into list
                                    // and the header tv_zywn stays visible; with none, the header
                                    // is hidden and the adapter gets an empty list.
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
                                    // The adapter is attached only after a successful load, once
                                    // its list has been set on either branch.
                                    lv_materialUrlList.setAdapter(bDzyjDetailAdapter);
                                } else {
                                    Toaster.show("" + bdzyDetailBean.getMsg());
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                    }
                });
    }

    /**
     * Called by the adapter when an attachment row is tapped; pos is not used, only the item's
     * type and url.
     */
    @Override
    public void itemClick(int pos, YxsfkDetailBean.DataBean.MaterialUrlListBean item) {
        //按资源类型跳转到视频或文档页面
        if (item.getType().equals("7")) {
            // Type "7" opens the video screen, passing the item's url under the "path" key.
            Intent it_bdzy_video = new Intent(TSzyJDetailActivity.this, BdzyVideoActivity.class);
            it_bdzy_video.putExtra("title", "视频资源");
            it_bdzy_video.putExtra("path", item.getUrl());
            startActivity(it_bdzy_video);
        } else {
            // Every other type value opens the web screen with the url under "url" and key "0".
            Intent intent = new Intent(TSzyJDetailActivity.this, PublicWebActivity.class);
            intent.putExtra("title", "文档资源");
            intent.putExtra("key", "0");
            intent.putExtra("url", item.getUrl());
            startActivity(intent);
        }
    }
}
