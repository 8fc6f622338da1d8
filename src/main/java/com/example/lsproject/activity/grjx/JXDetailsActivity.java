/*
 * Shows the detail appraisal rows for the appraisalsId and xueXiaoId extras that JXActivity sends.
 * initView sets up an empty list and adapter, and posts both ids with the stored token to the
 * jixiaokeshi endpoint only when both extras pass StringUtils.isHasZhi. A code 0 reply with data
 * fills the adapter. Code 99 ends the session and opens login, and other replies show a message.
 * No progress dialog is used.
 */
package com.example.lsproject.activity.grjx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.GrjxDetalistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.JXDetailsBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JXDetailsActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_list1)
    FixedListView fl_list1;


    //list
    List<JXDetailsBean.DataBean.AppraisalsBean> list;
    /**
     * list is refilled in place on each good reply and then handed to this adapter.
     */
    GrjxDetalistjAdapter grjxlistjAdapter;
    /**
     * Keeps the last typed reply that came with code 0 and non-empty data.
     */
    JXDetailsBean jxDetailsBean;

    /**
     * Both ids stay empty unless both extras are present and non-empty. In that case no request is
     * made and only the title and an empty list appear.
     */
    private String appraisalsId = "";
    private String xueXiaoId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grjx_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        grjxlistjAdapter = new GrjxDetalistjAdapter(this);
        fl_list1.setAdapter(grjxlistjAdapter);

        // Both extras are checked before either is assigned, so an intent with only one of them
        // sets neither field.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("appraisalsId")) && StringUtils.isHasZhi(getIntent().getStringExtra("xueXiaoId"))) {
            appraisalsId = getIntent().getStringExtra("appraisalsId");
            xueXiaoId = getIntent().getStringExtra("xueXiaoId");
            getJX();
        }

        tvTitle.setText("个人绩效");
    }

    private void getJX() {
        Map<String, String> paramsMap = new HashMap<>();
        // The token falls back to an empty string when none is stored. All three values go out as
        // one JSON body.
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        paramsMap.put("appraisalsId", appraisalsId);
        paramsMap.put("xueXiaoId", xueXiaoId);

        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Urls urls = new Urls();
        OkGo.<String>post(urls.jixiaokeshi)
                .tag(this)
                .upString(toJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");

                            // Reading data untyped lets the next branch reject both null and
                            // empty-string data before parsing.
                            Object data = jsonObject.get("data");
                            // Code 99 finishes every activity in MyApp.activities, clears stored
                            // preferences and opens LoginActivity; there is no dialog here to
                            // close.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JXDetailsActivity.this);
                                Intent intent = new Intent(JXDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                // The body is parsed again into JXDetailsBean, and the inner check
                                // repeats the code and data test on the typed object.
                                jxDetailsBean = GsonUtil.parseJsonWithGson(response.body().toString(), JXDetailsBean.class);
                                if (jxDetailsBean.getCode() == 0 && jxDetailsBean.getData() != null) {
                                    // Clearing first keeps rows from an earlier reply from piling
                                    // up.
                                    list.clear();
                                    for (int i = 0; i < jxDetailsBean.getData().getAppraisals().size(); i++) {
                                        list.add(jxDetailsBean.getData().getAppraisals().get(i));
                                    }
                                    grjxlistjAdapter.setList(list);
                                } else {
                                    // Concatenating with an empty string turns a null msg into the
                                    // text "null" rather than passing null to Toaster.
                                    Toaster.show(jxDetailsBean.getMsg() + "");
                                }
                            } else {
                                // Any code other than 0 or 99, or code 0 with missing or empty
                                // data, shows the reply's msg field.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                    }

                    // Errors are shown as a toast, and the list keeps what it last showed (empty on
                    // first load).
                    @Override
                    public void onError(Response<String> response) {
                        Toaster.show("网络请求失败，请稍后重试");
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Title clicks are bound but do nothing.
            case R.id.tv_title:
                break;
        }
    }
}
