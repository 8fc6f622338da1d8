/*
 * Password recovery screen. The user enters a phone number and taps the countdown view to request
 * a verification code. The server's reply carries the code, which is stored together with the
 * phone number it was sent to. Submit checks the fields in a fixed order, requires the entered
 * code and phone to match that stored pair, then posts the new password with the phone number. The
 * screen closes when the server answers code "0".
 */
package com.example.lsproject.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.CountDownTextView;
import com.example.lsproject.tools.PhoneTools;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class ZHMMActivity extends BaseActivity implements View.OnClickListener {
    CountDownTextView mCountDownTextView;
    ClearEditText et_phone;
    ClearEditText et_code;
    ClearEditText et_newPw1;
    ClearEditText et_newPw2;
    Button btn_submit;
    /**
     * Code from the last successful code request; it stays empty until then. Empty input is
     * rejected earlier in onClick, so submit cannot pass this comparison before a code has
     * arrived.
     */
    String vcoe = "";
    // The phone number that the code in vcoe was sent to.
    String vcodePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhmm);
        setLeftBtn(true);
        setTextTitle("找回密码");
        initView();
    }

    private void initView() {
        mCountDownTextView = (CountDownTextView) findViewById(R.id.tv_times);
        et_phone = (ClearEditText) findViewById(R.id.et_phone);
        et_code = (ClearEditText) findViewById(R.id.et_code);
        et_newPw1 = (ClearEditText) findViewById(R.id.et_newPw1);
        et_newPw2 = (ClearEditText) findViewById(R.id.et_newPw2);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        // The view shows a formatted countdown, cannot be clicked while counting, and restores its
        // blue color when the countdown finishes.
        mCountDownTextView.setNormalText("获取验证码").setCountDownText("", "重新获取")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false) // 倒计时过程中不可被点击 不设置默认可以被点击
                .setShowFormatTime(true)
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        mCountDownTextView.setTextColor(Color.parseColor("#ff1e91ec")); // 倒计时结束后恢复颜色
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone is validated before the countdown starts, so empty or
                        // malformed input does not lock the button for the countdown.
                        String phone = et_phone.getText().toString().trim();
                        if (phone.isEmpty()) {
                            Toast.makeText(ZHMMActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!PhoneTools.isMobile(phone)) {
                            Toast.makeText(ZHMMActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 59-second wait before "重新获取" can be tapped again; the request is sent
                        // right after the countdown starts.
                        mCountDownTextView.startCountDown(59);
                        mCountDownTextView.setTextColor(Color.parseColor("#AAAEB5")); // 倒计时中的颜色
                        GetVcode(phone);
                    }
                });

    }

    //获取验证码
    private void GetVcode(String phone) {
        // 你的手机号
        Map map = new HashMap();
        // The phone number goes out under the key yhbm.
        map.put("yhbm", phone);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(map);
        PostRequest post = OkGo.<String>post(new Urls().getVcode).tag(this);
        post.upString(jsonParams, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // The "data" field holds a second JSON document, which is parsed
                            // again. Its msg is shown for every parsed reply, but only code "200"
                            // inside it stores the code.
                            JSONObject obj = JSON.parseObject(jsonObject.getString("data"));
                            String msg = obj.getString("msg");
                            Toast.makeText(ZHMMActivity.this, msg, Toast.LENGTH_SHORT).show();
                            if ("200".equals(obj.getString("code"))) {
                                vcoe = obj.getString("vcode");
                                // The phone is stored with the code, so editing the number after
                                // requesting a code makes the pair check on submit fail.
                                vcodePhone = phone;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error the countdown keeps running and no code is stored.
                        Toast.makeText(ZHMMActivity.this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String phone = et_phone.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            String newPw1 = et_newPw1.getText().toString().trim();
            String newPw2 = et_newPw2.getText().toString().trim();
            if (phone.isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!PhoneTools.isMobile(phone)) {
                Toast.makeText(this, "手机号输入错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (code.isEmpty()) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both the code and the phone must equal the pair saved by GetVcode; either mismatch
            // gives the same message.
            if (!code.equals(vcoe) || !phone.equals(vcodePhone)) {
                Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPw1.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the minimum length of 6 is tested here; StringUtils.ispsd decides the
            // digits-and-letters rule.
            if (newPw1.length() < 6) {
                Toast.makeText(this, "请输入6-12位新密码！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.ispsd(newPw1)) {
                Toast.makeText(this, "密码需要数字与字母组合！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPw2.isEmpty()) {
                Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The confirmation is compared only after the first password has passed every rule, so
            // the error messages appear in field order.
            if (!newPw1.equals(newPw2)) {
                Toast.makeText(this, "新密码两次输入不相同！", Toast.LENGTH_SHORT).show();
                return;
            }
            update(newPw1, phone);
        }
    }

    /**
     * Posts the new password with the phone under sjhm. The server's msg is shown for any parsed
     * reply, and only a top-level code "0" closes the screen.
     */
    private void update(String newPw, String phone) {
        Map map = new HashMap();
        map.put("password", newPw);
        map.put("sjhm", phone);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(map);
        PostRequest post = OkGo.<String>post(new Urls().updateFPassword).tag(this);
        post.upString(jsonParams, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(ZHMMActivity.this, msg, Toast.LENGTH_SHORT).show();
                            if ("0".equals(jsonObject.getString("code"))) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(ZHMMActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
