/*
 * Form that sends a typed reason for a course, together with the course details passed in from the
 * previous screen. onCreate binds the views, and initData takes the serializable course bean from
 * the Intent. The submit button first checks that the reason is not blank. shenQing then
 * URL-encodes the author name and the reason, posts them with the token and course fields as JSON,
 * and closes the screen on success. showDialog offers a confirm dialog whose positive button runs
 * the same submission.
 */
package com.example.lsproject.activity.yxxx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.ShengQingBean;
import com.example.lsproject.bean.YanXiuDetailsBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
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

public class ShengQingActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.et_yuanyin)
    EditText etYuanyin;
    @BindView(R.id.tv_shenqing)
    TextView tvShenqing;

    /**
     * Set only from the Intent; shenQing reads its course id, type, author id and author name.
     */
    private YanXiuDetailsBean yanXiuDetailsBean;
    private ShengQingBean shengQingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanxiu_shengqing);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // The title is set only when the course bean was passed; otherwise the field stays null.
        if (getIntent().getSerializableExtra("yanXiuDetailsBean") != null) {
            yanXiuDetailsBean = (YanXiuDetailsBean) getIntent().getSerializableExtra("yanXiuDetailsBean");
            tvTitle.setText("研修学习");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels a submission still in flight, found by the activity tag.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 提交申请
     */
    private void shenQing() {
        // Appending an empty string turns a null author name into the text "null" instead of
        // failing.
        String name = yanXiuDetailsBean.getData().getCourse().getAuthorName() + "";
        String yuanyin = etYuanyin.getText().toString().trim() + "";
        try {
            // Both values are form URL-encoded before going into the JSON body, so a space becomes
            // "+" and each non-ASCII character becomes percent-escaped UTF-8 bytes. If an
            // exception is thrown, a value not yet encoded is sent as typed.
            name = URLEncoder.encode(name, "utf-8");
            yuanyin = URLEncoder.encode(yuanyin, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map map = new HashMap<String, String>();
        SPTools sp = SPTools.INSTANCE;
        map.put("token", (String) sp.get(this, "token", ""));
        // Appending an empty string sends the numeric course fields as strings.
        map.put("courseId", yanXiuDetailsBean.getData().getCourse().getId() + "");
        map.put("type", yanXiuDetailsBean.getData().getCourse().getType() + "");
        map.put("authorId", yanXiuDetailsBean.getData().getCourse().getAuthorId() + "");
        map.put("authorName", name);
        map.put("reason", yuanyin);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        PostRequest<String> post = OkGo.<String>post(new Urls().yanxiuDetailsSQ).tag(this);
        post.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JLog.i("ASASsda", response.body().toString());
                if (response != null) {
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    // Code 99 means a login on another device. The loop calls finish on the
                    // activities in MyApp.activities, SPTools is cleared and the login screen is
                    // opened.
                    if (code == 99) {
                        //其他手机登陆
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(ShengQingActivity.this);
                        Intent intent = new Intent(ShengQingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        //有
                        shengQingBean = GsonUtil.parseJsonWithGson(response.body().toString(), ShengQingBean.class);
                        if (shengQingBean.getCode() == 0) {
                            Toaster.show("申请成功");
                            finish();
                        } else {
                            //失败
                            Toaster.show("申请失败");
                        }
                    } else {
                        Toaster.show(object.getString("msg"));
                    }
                } else {
                    Toaster.show("申请失败");
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Any network or HTTP failure reports the request as failed; the screen stays open
                // so the user can try again.
                Toaster.show("申请失败");
            }
        });
    }

    /**
     * Shows the dialog at once and returns its builder; the negative button only dismisses it and
     * sends nothing.
     */
    public AlertDialog.Builder showDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShengQingActivity.this);
        builder.setMessage(str);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                shenQing();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }

    @OnClick({R.id.ll_back, R.id.tv_shenqing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_shenqing:
                //申请
                if (StringUtils.isHasZhi(etYuanyin.getText().toString().trim())) {
                    shenQing();
                } else {
                    Toaster.show("请填写理由");
                }
                break;
        }
    }
}
