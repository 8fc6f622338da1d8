/*
 * Edits one profile field chosen by the "type" extra ("0" user name, "1" email, "2" phone, "3" ID
 * number), with the screen title taken from the "title" extra. Submit trims the input, rejects
 * empty text, and uses the type field as a busy flag so only one request runs at a time. The
 * request posts JSON with the stored token, user name and password plus the one edited field.
 * Reply code 0 saves the new value locally and closes the screen; code 99 closes every tracked
 * activity, clears storage and opens login; any other code shows the server's msg. Both callbacks
 * clear the busy flag afterwards.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 *  功能:修改用户信息
 */
public class CgXGYHXXActivity extends BaseActivity {
    Button btn_submit;
    ClearEditText et_nr;
    //0:可提交 1:正在提交
    int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_yhxx);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        et_nr = findViewById(R.id.et_nr);
        // Each branch tests the extra separately, so a missing or unknown type keeps the layout's
        // default hint and input type.
        if ("0".equals(getIntent().getStringExtra("type"))) {
            et_nr.setHint("请输入用户名");
            // setMaxLines caps the number of displayed lines, not the number of characters typed.
            et_nr.setMaxLines(20);
        }
        if ("1".equals(getIntent().getStringExtra("type"))) {
            et_nr.setHint("请输入邮箱地址");
            et_nr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            et_nr.setMaxLines(20);
        }
        if ("2".equals(getIntent().getStringExtra("type"))) {
            et_nr.setInputType(InputType.TYPE_CLASS_PHONE);
            et_nr.setHint("请输入手机号");
            et_nr.setMaxLines(11);

        }
        if ("3".equals(getIntent().getStringExtra("type"))) {
            et_nr.setHint("请输入身份证号");
            et_nr.setMaxLines(18);
        }
        btn_submit=findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String yhmc=et_nr.getText().toString().trim();
                if (StringUtils.isHasZhi(yhmc)){//true备注信息不为空
                    // While a request is running (type 1), further taps are ignored without any
                    // message.
                    if (type == 0) {
                        type=1;
                        // The dialog shown here is closed by cDialog in both callbacks.
                        sDialog(CgXGYHXXActivity.this,"");
                        xiugaitx(yhmc);
                    }
                }else{
                    Toast.makeText(CgXGYHXXActivity.this,"修改内容不能为空",Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    //修改用户信息
    private void xiugaitx(final String nr) {
        final Map<String, Object> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        map.put("userName", SPTools.INSTANCE.get(this, "yhbm", ""));
        map.put("userPassword", SPTools.INSTANCE.get(this, "password", ""));
       // Only the user name is URL-encoded, so non-ASCII text is sent as %XX escapes; if UTF-8 is
       // reported unsupported the raw text is sent instead. The value saved locally after success
       // is the raw text.
       if ("0".equals(getIntent().getStringExtra("type"))){
           String yhmc;
           try {
               yhmc = URLEncoder.encode(nr, "utf-8");
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
               yhmc=nr;
           }
           map.put("yhmc", yhmc);
       }
        if ("1".equals(getIntent().getStringExtra("type"))){
            map.put("email", nr);
        }
        if ("2".equals(getIntent().getStringExtra("type"))){
            map.put("sjhm", nr);
        }
        if ("3".equals(getIntent().getStringExtra("type"))){
            map.put("sfzh", nr);
        }
        // Gson turns the map into one flat JSON object, posted as an application/json body.
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().updateUserInfo)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 finishes every activity in MyApp.activities, then clears all
                            // stored values before starting the login screen.
                            if(code == 99){
                                Toast.makeText(CgXGYHXXActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                                for(int i=0;i<MyApp.activities.size();i++){
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(CgXGYHXXActivity.this);
                                Intent intent = new Intent(CgXGYHXXActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                if (code == 0) {
                                    if ("0".equals(getIntent().getStringExtra("type"))){
                                        SPTools.INSTANCE.put(CgXGYHXXActivity.this, "yhmc", nr);
                                        // The refresh notice is sent both through
                                        // LocalBroadcastManager and as a normal broadcast, so
                                        // receivers registered either way get it.
                                        Intent intent = new Intent("android.intent.action.yhxx.CART_BROADCAST");
                                        intent.putExtra("data", "refresh");
                                        LocalBroadcastManager.getInstance(CgXGYHXXActivity.this).sendBroadcast(intent);
                                        CgXGYHXXActivity.this.sendBroadcast(intent);
                                    }
                                    if ("1".equals(getIntent().getStringExtra("type"))){
                                        SPTools.INSTANCE.put(CgXGYHXXActivity.this, "email", nr);
                                    }
                                    if ("2".equals(getIntent().getStringExtra("type"))){
                                        SPTools.INSTANCE.put(CgXGYHXXActivity.this, "sjhm", nr);
                                    }
                                    if ("3".equals(getIntent().getStringExtra("type"))){
                                        SPTools.INSTANCE.put(CgXGYHXXActivity.this, "sfzh", nr);
                                        // Changing the ID number also overwrites yhbm, which later
                                        // requests send as userName.
                                        SPTools.INSTANCE.put(CgXGYHXXActivity.this, "yhbm", nr);
                                    }
                                    Toast.makeText(CgXGYHXXActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(CgXGYHXXActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // Runs after every branch, including a null response and code 99, so the
                        // button works again.
                        type = 0;
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows no message; it only clears the busy flag and
                        // closes the dialog.
                        type = 0;
                        cDialog();
                    }
                });

    }


}
