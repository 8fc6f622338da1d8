/*
 * Lets a user edit a course evaluation. onCreate fills the text box and two star bars from Intent
 * extras. Taps on back, title and publish go through onViewClicked, and a publish that passes
 * validation calls addPJ. addPJ builds a JSON body from the token stored in SPTools, the ids
 * received at launch and the current text and star marks, posts it with OkGo, and acts on the
 * response code. courseId and clazzId are kept in fields so the extras read once at launch are
 * reused at submit time.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.AddEditPJBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StarBar;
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

/**
 * 编辑评价页面
 */

public class PJAcrivity extends Activity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pingjia_content)
    EditText etPingjiaContent;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rb_one_start)
    StarBar rbOneStart;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.rb_two_start)
    StarBar rbTwoStart;
    @BindView(R.id.btn_fabu)
    Button btnFabu;
    /**
     * Each of these defaults to the empty string and is replaced only when the matching Intent
     * extra passes isHasZhi, so a missing extra leaves "".
     */
    private String courseId = "";
    private String clazzId = "";
    private String onestart = "";
    private String twostart = "";
    private  String content="";
    /**
     * Holds the parsed response, and is set only in the code 0 branch of addPJ.
     */
    private AddEditPJBean addEditPJBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj);
        // Binding must come before any view use below, since the view fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        tvTitle.setText("填写评价");
        rbOneStart.setIntegerMark(true);
        rbTwoStart.setIntegerMark(true);
        if (StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))) {
            courseId=getIntent().getStringExtra("courseId");
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("clazzId"))) {
            clazzId=getIntent().getStringExtra("clazzId");
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("onestart"))) {
            onestart=getIntent().getStringExtra("onestart");
        }
        if (StringUtils.isHasZhi(getIntent().getStringExtra("twostart"))) {
            twostart=getIntent().getStringExtra("twostart");
        }

        if (StringUtils.isHasZhi(getIntent().getStringExtra("content"))) {
            content=getIntent().getStringExtra("content");

        }

        etPingjiaContent.setText(content);
        // onestart and twostart are parsed as floats, so the launching screen has to supply both
        // extras as numeric strings such as "4"; the empty default is not a number.
        rbOneStart.setStarMark(Float.parseFloat(onestart));
        rbTwoStart.setStarMark(Float.parseFloat(twostart));

    }


    /**
     * tv_title is routed to this handler but has no case in the switch, so a title tap does
     * nothing.
     */
    @OnClick({R.id.ll_back, R.id.btn_fabu,R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_fabu:
                // The checks run in order: text first, then the first star bar, then the second.
                // The first failing check shows its toast and returns before addPJ.
                if (!StringUtils.isHasZhi(etPingjiaContent.getText().toString())) {
                    Toaster.show("请填写文字！");
                    return;
                }
                // A mark of exactly 0 counts as not rated.
                if (rbOneStart.getStarMark() == 0) {
                    Toaster.show("请评分！");
                    return;
                }
                if (rbTwoStart.getStarMark() == 0) {
                    Toaster.show("请评分！");
                    return;
                }
                addPJ();
                break;
        }
    }

    //编辑评论
    public void addPJ() {
        String content = etPingjiaContent.getText().toString().toString();
        try {
            // The text is URL-encoded as UTF-8 before it goes into the JSON body, so for example a
            // space is sent as '+' and Chinese characters as percent-escaped bytes.
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the unencoded text would be sent.
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The token is read from the SPTools store with "" as the default, so a missing token is
        // sent as an empty string.
        map.put("token", ((String) SPTools.INSTANCE.get(this, "token", "")));
        map.put("courseId", courseId);
        map.put("pinglunId", "erwerwer");
        map.put("content", content);
        // Star marks are truncated to int and sent as text, so a mark of 4.0 becomes "4".
        map.put("kechengtixifenshu", (int) rbOneStart.getStarMark() + "");
        map.put("kechengneirongfenshu", (int) rbTwoStart.getStarMark() + "");
        map.put("clazzId", clazzId);

        Gson gson = new Gson();
        // Gson turns the flat map into a JSON object of string fields, which is posted as the body
        // with the application/json media type.
        String s = gson.toJson(map);

        PostRequest<String> request = OkGo.<String>post(new Urls().wodePXAddOrEditPJ)
                .tag(this)
                .upString(s, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");

                    // Code 99 ends the session: each activity in MyApp.activities is finished, the
                    // SPTools store is cleared and LoginActivity is started.
                    if (code == 99) {//账号已在其他设备登录
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(PJAcrivity.this);
                        Intent intent = new Intent(PJAcrivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {

                        // Success needs code 0 and a data field that is present and not the empty
                        // string. The message from the parsed bean is shown and the screen closes;
                        // any other code shows the server's msg field instead.
                        addEditPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), AddEditPJBean.class);
                        Toaster.show(addEditPJBean.getMsg());
                        finish();
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } else {
                    // A null response and a transport error both show the same failure toast and
                    // leave the screen open.
                    Toaster.show("评价失败");
                }
            }
            @Override
            public void onError(Response<String> response) {
                Toaster.show("评价失败");
            }
        });
    }



}
