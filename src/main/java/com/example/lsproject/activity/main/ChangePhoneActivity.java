/*
 * Changes the signed-in user's phone number in three server calls: send a code, check it, then
 * update the number. The countdown label sends the code, and the submit button checks it; a
 * successful check chains straight into the update from the reply callback, with one progress
 * dialog open across both. Every call goes through post, which sends the stored token and the
 * phone number as a JSON body and handles the shared code-99 forced-logout reply. After a
 * successful update, the new number is saved locally under "sjhm" and the screen closes.
 */
package com.example.lsproject.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.CountDownTextView;
import com.example.lsproject.tools.PhoneTools;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 修改手机号：短信验证码校验通过后更新手机号
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Step tags for post; they decide which extra fields are sent and what a code-0 reply does
     * next.
     */
    private static final int SEND = 0, CHECK = 1, UPDATE = 2;
    private EditText et_phone, et_code;
    private CountDownTextView mCountDownTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setLeftBtn(true);
        setTextTitle("修改手机号");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        mCountDownTextView = findViewById(R.id.tv_times);
        mCountDownTextView.setNormalText("获取验证码").setCountDownText("", "重新获取")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = phone();
                        // phone() has already shown a toast when it returns null, so nothing more
                        // is done here.
                        if (phone != null) {
                            // The countdown starts before the request is sent, and onError does
                            // not stop it.
                            mCountDownTextView.startCountDown(59);
                            // SEND passes no code, so its body holds only token and sjhm.
                            post(new Urls().sendSMS, SEND, phone, null);
                        }
                    }
                });
    }

    //手机号，为空或格式不对时提示并返回null
    private String phone() {
        // Trimmed first, so a number typed with spaces around it is still accepted and sent
        // without them.
        String phone = et_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            Toaster.show("请输入手机号");
            return null;
        }
        if (!PhoneTools.isMobile(phone)) {
            Toaster.show("手机号输入错误");
            return null;
        }
        return phone;
    }

    @Override
    public void onClick(View v) {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = et_code.getText().toString().trim();
        if (code.isEmpty()) {
            Toaster.show("请输入验证码");
            return;
        }
        // Opened once here and closed by cDialog only in the last reply, so it covers both the
        // check and the chained update.
        sDialog(this, "");
        post(new Urls().checkSMSCode, CHECK, phone, code);
    }

    /**
     * 发验证码、校验验证码、更新手机号；校验通过后接着更新
     */
    private void post(String url, final int step, final String phone, String code) {
        Map<String, String> map = new HashMap<>();
        // Read with a String default, so the returned value is a String and the cast holds.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("sjhm", phone);
        // Only the CHECK call passes a code; SEND and UPDATE pass null and leave the field out.
        if (code != null) {
            map.put("code", code);
        }
        // Only UPDATE also sends the stored yhbm value, as userName.
        if (step == UPDATE) {
            map.put("userName", (String) SPTools.INSTANCE.get(this, "yhbm", ""));
        }
        // Tagged with this activity so pending requests can be cancelled by that tag; the body is
        // the map as JSON, not form fields.
        OkGo.<String>post(url).tag(this)
                .upString(new Gson().toJson(map), MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jo = JSON.parseObject(response.body());
                        // getIntValue gives 0 when the reply has no code field, which then takes
                        // the same path as a code of 0.
                        int result = jo.getIntValue("code");
                        // Code 99 ends the session whatever the step: every tracked activity is
                        // finished, every stored preference is wiped, and the login screen opens.
                        if (result == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            cDialog();
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            // clear removes every key in the preferences file, not only the token.
                            SPTools.INSTANCE.clear(ChangePhoneActivity.this);
                            startActivity(new Intent(ChangePhoneActivity.this, LoginActivity.class));
                        } else if (result == 0 && step == CHECK) {
                            post(new Urls().updatePhone, UPDATE, phone, null);
                        } else {
                            // Reached by every SEND reply, by any code other than 0 and 99, and by
                            // a code-0 UPDATE; each shows the server's msg.
                            cDialog();
                            Toaster.show(jo.getString("msg"));
                            if (result == 0 && step == UPDATE) {
                                // Stored under the same sjhm key the request uses, so the local
                                // copy matches the new number before the screen closes.
                                SPTools.INSTANCE.put(ChangePhoneActivity.this, "sjhm", phone);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any network or HTTP failure closes the dialog, whether it happened on
                        // the check or on the chained update.
                        cDialog();
                        Toaster.show("网络错误请重试");
                    }
                });
    }
}
