/*
 * Shows one notice whose name, time and text arrive as intent extras. When the extra type is "0",
 * it also posts the stored token and the notice id to the readNotice endpoint while a progress
 * dialog is shown. A reply with code 0 is announced through a broadcast whose extra data is
 * "refresh". Code 99 ends the session and returns to login, and other codes show the server's msg.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class TzggDetailActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_desp;

    /**
     * Each field starts as an empty string. Bundle.getString returns null for a missing key, and
     * setText(null) also leaves a TextView empty, so missing extras simply show nothing.
     */
    private String id = "";
    private String type = "";
    private String name = "";
    private String time = "";
    private String desp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_detail);
        setLeftBtn(true);
        setTextTitle("通知公告");
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            type = extras.getString("type");
            name = extras.getString("name");
            time = extras.getString("time");
            desp = extras.getString("desp");
        }
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_desp = findViewById(R.id.tv_desp);

        tv_name.setText(name);
        tv_time.setText(time);
        tv_desp.setText(desp);

        // Only type "0" starts the request; any other value, or a missing one, just displays the
        // passed text. The dialog opened here is closed by cDialog in either callback.
        if ("0".equals(type)) {
            sDialog(this, "");
            net_data();
        }
    }

    private void net_data() {
        Map<String, String> paramsMap = new HashMap<>();
        // The token comes from SPTools storage and is an empty string when none is saved. Both
        // values are sent as a single JSON object body.
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        paramsMap.put("id", id);

        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Urls urls = new Urls();
        OkGo.<String>post(urls.readNotice)
                .tag(this)
                .upString(toJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            // Code 99 finishes every activity held in MyApp.activities and clears
                            // all stored preferences, including the token. It then opens
                            // LoginActivity from this activity's context.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(TzggDetailActivity.this);
                                Intent intent = new Intent(TzggDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // The same intent goes out twice: through LocalBroadcastManager
                                // for in-process receivers, and through the system sendBroadcast.
                                // A receiver registered either way on this action gets the
                                // "refresh" extra.
                                Intent intent = new Intent("android.intent.action.tzgg.CART_BROADCAST");
                                intent.putExtra("data", "refresh");
                                LocalBroadcastManager.getInstance(TzggDetailActivity.this).sendBroadcast(intent);

                                sendBroadcast(intent);
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs for every reply, including a null response, so the dialog opened in
                        // init is always closed.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request only closes the dialog. The notice already on screen
                        // stays and nothing is broadcast.
                        cDialog();
                    }
                });
    }
}
