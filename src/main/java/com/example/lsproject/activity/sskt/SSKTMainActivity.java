/*
 * Loads a school list for the signed-in user and opens a section screen for the school that is
 * tapped. initView builds the list view and adapter, registers this activity as the adapter's
 * click handler, then calls getData once. getData posts the stored token as a JSON body and fills
 * the list field from the response. A response code of 99 ends the session instead: every activity
 * tracked in MyApp is finished, stored preferences are cleared and the login screen is started.
 */
package com.example.lsproject.activity.sskt;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.SSKTSchoollistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.SSKTMainBean;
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

/**
 * Shows a list of schools from the ssktHome endpoint; tapping one opens its sections
 * (SSKTActivity). The delete callback has no effect here.
 */
public class SSKTMainActivity extends BaseActivity implements SSKTSchoollistjAdapter.OnClick {
    private SSKTSchoollistjAdapter adapter;
    /**
     * Rows handed to the adapter. Only getData fills it, by appending, so the list starts empty on
     * the single call from initView.
     */
    private List<SSKTMainBean.DataBean> list;
    FixedListView swipeTarget;
    /**
     * Last parsed response, kept only as the source of the rows.
     */
    SSKTMainBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssktmian);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        swipeTarget = findViewById(R.id.swipe_target);
        list = new ArrayList<>();
        adapter = new SSKTSchoollistjAdapter(SSKTMainActivity.this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The token saved at login is the only field of the JSON body, so the body looks like
        // {"token":"..."}. SPTools' default is sent when no token is stored.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        // Tagging the request with this activity lets OkGo requests be cancelled by that tag.
        PostRequest p = OkGo.post(new Urls().ssktHome).tag(this);
        p.upString(strEntity, MediaType.parse("application/json"));
        p.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObj = JSON.parseObject(response.body());
                    int code = jsonObj.getInteger("code");
                    Object obj = jsonObj.get("data");
                    // Code 99 means the account is signed in on another device. The loop finishes
                    // each tracked activity before the login screen starts, and the return skips
                    // the list handling.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SSKTMainActivity.this);
                        Intent intent = new Intent(SSKTMainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // Rows are shown only for code 0 with a data field that is neither null nor an
                    // empty string. Any other case shows the server's msg text.
                    if (code == 0 && obj != null && !obj.equals("")) {
                        // The body is parsed a second time, with Gson, into the typed bean. The
                        // fastjson object above is used only to read code, data and msg.
                        bean = GsonUtil.parseJsonWithGson(response.body().toString(), SSKTMainBean.class);
                        for (int i = 0; i< bean.getData().size(); i++) {
                            list.add(bean.getData().get(i));
                        }
                        adapter.setList(list);
                    } else {
                        Toaster.show(jsonObj.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    @Override
    public void del(String id) {
    }


    @Override
    public void itemClick(int index, SSKTMainBean.DataBean data) {
        // A school opens its sections, with the school code the section screen sends.
        Intent intent = new Intent(this, SSKTActivity.class);
        intent.putExtra("title", data.getName());
        intent.putExtra("xxbm", data.getXxbm());
        startActivity(intent);
    }
}
