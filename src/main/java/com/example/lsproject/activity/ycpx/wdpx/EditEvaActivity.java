/*
 * Lets the user write a text review of the item given by the "id" extra and posts it. The submit
 * button checks the trimmed text first. addPJ then URL-encodes the text and sends it with the
 * stored token as a JSON body. It acts on the reply's code: 99 logs the user out of every open
 * screen, 0 shows the message and closes this screen, and any other code only shows the message.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 写评价: a text evaluation of a synchronous resource, posted as a material review.
 */
public class EditEvaActivity extends BaseActivity {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_eva);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHasZhi is applied to the trimmed text, so leading and trailing spaces don't
                // count as content.
                if (!StringUtils.isHasZhi(etContent.getText().toString().trim())) {
                    Toaster.show("请填写文字！");
                } else {
                    addPJ();
                }
            }
        });
    }

    private void addPJ() {
        String content = etContent.getText().toString().trim();
        // The text is percent-encoded as UTF-8 before it goes into the JSON body. A space becomes
        // "+" and a Chinese character becomes a run of %XX bytes. If encoding throws, the raw
        // trimmed text is sent instead.
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", getIntent().getStringExtra("id"));
        map.put("content", content);
        OkGo.<String>post(new Urls().tbzy_saveMaterialReview).tag(this)
                .upString(new Gson().toJson(map), MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        // getInteger gives an Integer, and it is unboxed into an int here. A reply
                        // without "code" makes this line throw.
                        int code = jsonObject.getInteger("code");
                        // Code 99 is reported as a login on another device. Every activity in
                        // MyApp.activities is finished, stored preferences are cleared, and the
                        // login screen is started.
                        if (code == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            SPTools.INSTANCE.clear(EditEvaActivity.this);
                            startActivity(new Intent(EditEvaActivity.this, LoginActivity.class));
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                            // Only code 0 closes the screen. With any other code the typed text
                            // stays, so the user can submit again.
                            if (code == 0) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure only shows a toast. The screen and its input
                        // are kept.
                        Toaster.show("评价失败");
                    }
                });
    }
}
