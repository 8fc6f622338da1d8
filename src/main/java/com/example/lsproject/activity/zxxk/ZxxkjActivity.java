/*
 * Loads a list of entries for the stored token and lets the user sign up for one through a confirm
 * dialog. initView builds the adapter, opens a loading dialog and calls initData, which posts the
 * token as JSON and either fills list and adapter or shows the empty-state layout. Item clicks
 * from the adapter reach itemClick, which opens showDialog. Confirming calls shenQing, which posts
 * teamId and classId and reloads through initData on success. Both requests treat code 99 as the
 * account being logged in elsewhere: they finish each tracked activity, clear SPTools and open
 * LoginActivity.
 */
package com.example.lsproject.activity.zxxk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.ZxxkjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.ZxxklistBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class ZxxkjActivity extends BaseActivity implements ZxxkjAdapter.OnClick {

    /**
     * Assigned by findViewById in initView, so it is null until onCreate has run.
     */
    FixedListView swipeTarget;

    LinearLayout llNoData;

    /**
     * Only read in initData and never assigned here, so it stays 1 and each load replaces the
     * list.
     */
    private int page = 1;
    private ZxxkjAdapter adapter;
    /**
     * Backing list handed to the adapter; the page-1 path clears it and refills it from each
     * response.
     */
    private List<ZxxklistBean.DataBean> list;
    /**
     * Holds the latest parsed response, whose msg the later-page branch shows.
     */
    private ZxxklistBean pxjhBean;

    private String week = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxxkj);

        initView();

    }

    private void initView() {
        setLeftBtn(true);
        // The title comes from the launching intent's "title" extra.
        setTextTitle(getIntent().getStringExtra("title"));

        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        list = new ArrayList<>();
        adapter = new ZxxkjAdapter(this);
        // Registers this activity to receive the adapter's itemClick and del callbacks.
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

        // This loading dialog is closed by cDialog in initData's callbacks.
        sDialog(this, "");
        initData();

    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // The token stored in SPTools is the only field sent in the JSON body.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String url = new Urls().zxxk_studentChoose;
        final String json = new Gson().toJson(map);
        // Tagged with this activity so OkGo can cancel the request by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is parsed twice: fastjson here for the code and data
                            // checks, then Gson into ZxxklistBean only on the success path.
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.body());

                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                // cDialog also runs again at the end of onSuccess, so this path
                                // calls it twice.
                                cDialog();
                                // Finishes every activity held in MyApp.activities before
                                // LoginActivity is started.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZxxkjActivity.this);
                                Intent intent = new Intent(ZxxkjActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body(), ZxxklistBean.class);

                                // Re-checks the code and requires at least one entry in the
                                // Gson-parsed result.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    // Example: page 1 with 3 entries clears list, adds those 3,
                                    // hides the empty view and pushes list to the adapter.
                                    if (page == 1) {
                                        if (pxjhBean.getData().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<ZxxklistBean.DataBean>());
                                        }
                                    } else {
                                        // On later pages the entries are appended to list instead
                                        // of replacing it.
                                        if (pxjhBean.getData().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            adapter.setList(list);
                                        }

                                    }
                                } else {
                                    // Code 0 with an empty list: on page 1 the adapter gets a
                                    // fresh empty list and the empty view shows.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<ZxxklistBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                // Any other code: the empty state shows only on page 1, but the
                                // server msg is shown on every page.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<ZxxklistBean.DataBean>());
                                }
                                Toaster.show(jsonObject.getString("msg"));
                            }

                        }
                        // Closes the loading dialog after whichever branch ran, including when
                        // response is null.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a request error, page 1 shows the empty state and no message is
                        // shown.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<ZxxklistBean.DataBean>());
                        }
                        cDialog();
                    }
                });
    }

    /**
     * Shows a confirm dialog with the given message and returns its builder, not the shown dialog.
     * Only the positive button leads to a request.
     */
    public AlertDialog.Builder showDialog(String value, final int pos, final ZxxklistBean.DataBean bean) {
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(value);
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This loading dialog is closed by shenQing's error or non-zero paths, or by the
                // initData reload that success triggers.
                sDialog(ZxxkjActivity.this, "");
                shenQing(pos, bean);

            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }

    private void shenQing(int pos, ZxxklistBean.DataBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // The ids are concatenated with "" to fit the String-valued map sent as JSON.
        map.put("teamId", "" + bean.getTeamId());
        map.put("classId", "" + bean.getClassId());
        String url = new Urls().zxxk_saveChoose;
        final String json = new Gson().toJson(map);
        OkGo.<String>post(url)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response.body());

                            int code = jsonObject.getInteger("code");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZxxkjActivity.this);
                                Intent intent = new Intent(ZxxkjActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                Toaster.show(jsonObject.getString("msg"));
                                initData();
                            } else {
                                // A non-zero code other than 99 shows the server msg and closes
                                // the loading dialog.
                                Toaster.show(jsonObject.getString("msg"));
                                cDialog();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A request error only closes the loading dialog, with no message shown.
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int pos, ZxxklistBean.DataBean bean) {
        // Each item click asks for confirmation first; nothing is sent until the positive button
        // is pressed.
        showDialog("确定要报名吗？", pos, bean);
    }

    @Override
    public void del(String classIds) {

    }
}
