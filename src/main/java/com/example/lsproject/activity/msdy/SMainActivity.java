/*
 * Shows the teacher-search screen. On creation it asks the server for a question count and shows
 * it beside a red dot. It lets the user pick a school stage and a subject from bottom lists, then
 * opens either the search results or the user's own question list. The picks are held in the xd
 * and xk fields, which the search click reads when it builds its intent, so a choice only counts
 * if made before tapping search. The count request sends the stored token, and a server code of 99
 * logs the user out of every tracked screen.
 */
package com.example.lsproject.activity.msdy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class SMainActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_wtcdwt;
    private RelativeLayout rl_seacht;
    private RelativeLayout rl_xd;
    private RelativeLayout rl_xk;
    private EditText et_username;
    private TextView tv_xd;
    private TextView tv_xk;
    private ImageView iv_reddot;
    private TextView tv_num;
    /**
     * Choices for the two bottom lists. The first entry 全部 in each is not sent as a filter;
     * picking it stores an empty string instead.
     */
    private String[] xds = {"全部", "小学", "初中", "高中"};
    private String[] xks = {"全部", "藏语文", "语文", "数学", "生物", "化学", "物理", "英语", "藏数学", "历史", "政治", "地理", "小学综合"};
    /**
     * Current filters passed to the search screen, where empty means no stage or subject
     * restriction. They start empty, so a search before any pick is unfiltered.
     */
    private String xd="";
    private String xk="";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msdy_smain);
        initView();

    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        ll_wtcdwt = findViewById(R.id.ll_wtcdwt);
        ll_wtcdwt.setOnClickListener(this);
        rl_seacht = findViewById(R.id.rl_seacht);
        rl_seacht.setOnClickListener(this);
        rl_xd = findViewById(R.id.rl_xd);
        rl_xk = findViewById(R.id.rl_xk);
        rl_xd.setOnClickListener(this);
        rl_xk.setOnClickListener(this);
        iv_reddot=findViewById(R.id.iv_reddot);
        tv_num=findViewById(R.id.tv_num);
        et_username=findViewById(R.id.et_username);
        tv_xd=findViewById(R.id.tv_xd);
        tv_xk=findViewById(R.id.tv_xk);

        // endime is private and is called only from here, so the count is requested once each time
        // this screen is created, not each time the user returns to it.
        endime();
    }

    /**
     * Posts the stored token as a JSON body, such as {"token":"…"}, to the question-count
     * endpoint. When no token is stored, the body carries an empty token. The request is tagged
     * with this activity so OkGo can cancel it by tag.
     */
    private void endime() {

        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        map.put("token", token);
        String s2 = new Gson().toJson(map);
        String endtime = new Urls().questionCount;
        OkGo.<String>post(endtime)
                .tag(this)
                .upString(s2, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            JSONObject adazData = JSON.parseObject(response.body());
                            int code = adazData.getInteger("code");
                            Object data = adazData.get("data");
                            // Code 99 means the session was taken over elsewhere. Every tracked
                            // activity is finished and the stored preferences are cleared, which
                            // removes the token. The login screen is started before this one
                            // finishes.
                            if (code == 99) {
                                Toast.makeText(SMainActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(SMainActivity.this);
                                Intent intent = new Intent(SMainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (code == 0) {
                                // Code 0 shows the dot with the returned data as its label, so
                                // data 3 gives the text 3.
                                iv_reddot.setVisibility(View.VISIBLE);
                                tv_num.setText(data+"");
                            } else {
                                // Any other code hides the dot and shows the server's msg as a
                                // toast.
                                iv_reddot.setVisibility(View.GONE);
                                Toast.makeText(SMainActivity.this, adazData.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network failures do nothing, so the dot and count stay as they were.
                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the two navigation rows set an intent. The filter rows open a popup instead, so the
        // null check below skips startActivity for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_wtcdwt:
                intent = new Intent(this, SWTCDWTActivity.class);
                intent.putExtra("title", "我提出的问题");
                break;
            case R.id.rl_seacht:
                intent = new Intent(this, TeachersListActivity.class);
                intent.putExtra("title", "名师搜索结果");
                intent.putExtra("xd", xd);
                intent.putExtra("xk", xk);
                // The typed name is trimmed, so input made only of spaces is sent as an empty
                // name.
                intent.putExtra("jiaoshiName", et_username.getText().toString().trim());
                break;
            case R.id.rl_xd:
                popoxd(xds);
                break;
            case R.id.rl_xk:
                popoxk(xks);
                break;
            default:

        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * The parameter shadows the field of the same name, which is why the selection is written
     * through SMainActivity.this.xd.
     */
    public void popoxd(String []xd ) {
        new XPopup.Builder(this)
                .asBottomList("请选择学段", xd,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                               tv_xd.setText(text);
                                // Picking 全部 clears the filter to empty while the label still
                                // shows 全部. Picking 初中 shows it and also stores 初中 as the filter.
                                if (text.equals("全部")){
                                    SMainActivity.this.xd="";
                                }else {
                                    SMainActivity.this.xd=text;
                                }

                            }
                        })
                .show();

    }

    /**
     * Works like popoxd but for the subject list, writing the label to tv_xk and the filter to the
     * xk field.
     */
    public void popoxk(String []xk ) {
        new XPopup.Builder(this)
                .asBottomList("请选择学科", xk,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv_xk.setText(text);
                                if (text.equals("全部")){
                                    SMainActivity.this.xk="";
                                }else {
                                    SMainActivity.this.xk=text;
                                }

                            }
                        })
                .show();

    }
}
