/*
 * Shows the 双师课堂 screen: buttons for each grade open that grade's course-schedule list,
 * recorded-lesson list or one of two live-class web pages. When the screen is built, initView
 * binds every button and then calls getData, which posts the token and school code xxbm to the
 * server. A code-99 reply ends the session and returns to login. onClick picks the target screen
 * and extras per button, building live-class addresses through getUrl. Every screen it opens
 * receives xxbm as well.
 */
package com.example.lsproject.activity.sskt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.SSKTKCBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 双师课堂
 */

public class SSKTActivityBC extends BaseActivity implements View.OnClickListener {
    /**
     * Course-schedule buttons for six grades; onClick maps them to data codes "1" to "6" and opens
     * KcbNJListActivity.
     */
    LinearLayout kcb_one, kcb_two, kcb_three, kcb_four, kcb_five, kcb_six;
    /**
     * Recorded-lesson buttons for the same six grades, mapped to the same data codes but opening
     * KcslNJListActivity.
     */
    LinearLayout kcsl_one, kcsl_two, kcsl_three, kcsl_four, kcsl_five, kcsl_six;
    /**
     * Two live-class buttons per grade: each kcone opens the matching oneURLn and each kctwo the
     * matching twoURLn, n being the grade's position from one to six.
     */
    LinearLayout one_kcone, one_kctwo, two_kcone, two_kctwo, three_kcone, three_kctwo, four_kcone, four_kctwo, five_kcone, five_kctwo, six_kcone, six_kctwo;
    LinearLayout onefour_kcone, onefour_kctwo;// 双师课堂 小学四年级
    /**
     * Schedule and recording buttons of 小学四年级, which onClick gives data code "7".
     */
    LinearLayout kcb_onefour, kcsl_onefour;
    /**
     * Filled only by a getData reply with code 0 and non-empty data; onClick never reads it, so
     * the buttons work even when it stays null.
     */
    SSKTKCBean bean;
    /**
     * School code from the launching intent; getData sends it, and onClick forwards it to every
     * screen it opens.
     */
    String xxbm = "";

    // 直播课堂入口地址，打开时由 getUrl 追加用户参数
    String oneURL1 = "http://webcast.school.example:7070/webcast/site/entry/join-7ca00fde804c4d8582914d5645cdd059?token=123456";
    String oneURL2 = "http://webcast.school.example:7070/webcast/site/entry/join-c221dc0a00be488a9fb1c4d6228e8023?token=123456";
    String oneURL3 = "http://webcast.school.example:7070/webcast/site/entry/join-bfb56df874604e38bfc92b409d55c03e?token=123456";
    String oneURL4 = "http://webcast.school.example:7070/webcast/site/entry/join-7cc873631f7c40169acf56f9d0a9ffd1?token=123456";
    String oneURL5 = "http://webcast.school.example:7070/webcast/site/entry/join-b7d1ba9dac214013b53e76d593967b32?token=123456";
    String oneURL6 = "http://webcast.school.example:7070/webcast/site/entry/join-7d8a246863734fc6a30ba8727d272414?token=123456";

    /**
     * These back the kctwo buttons of grades one to six, in the same order as the oneURL entries
     * above back the kcone buttons.
     */
    String twoURL1 = "http://webcast.school.example:7070/webcast/site/entry/join-76bc2ab075fa43408a5a29c63cc8b754?token=123456";
    String twoURL2 = "http://webcast.school.example:7070/webcast/site/entry/join-ab15045aed414ec8b3f53e5bcdf8a4e0?token=123456";
    String twoURL3 = "http://webcast.school.example:7070/webcast/site/entry/join-8ec26c5719e044eab172653a5d504c9b?token=123456";
    String twoURL4 = "http://webcast.school.example:7070/webcast/site/entry/join-fba5cbde62fc467492ff6eb878074125?token=123456";
    String twoURL5 = "http://webcast.school.example:7070/webcast/site/entry/join-409e80b05c0648d79ff2528371dbaed8?token=123456";
    String twoURL6 = "http://webcast.school.example:7070/webcast/site/entry/join-e74d81f9e5a144d8b542cd04aa2704d3?token=123456";

    // 小学四年级
    String oneURL7 = "http://webcast.school.example:7070/webcast/site/entry/join-e01b7437f79940399a9db6e1255dd2b7?token=123456";
    /**
     * oneURL7 and oneURL8 serve onefour_kcone and onefour_kctwo respectively, so this grade has no
     * twoURL entry.
     */
    String oneURL8 = "http://webcast.school.example:7070/webcast/site/entry/join-66a76b8963964f399d21ebf3e572a4ae?token=123456";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sskt);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        // Title and xxbm both come from the launching intent; if no xxbm extra is present the
        // field becomes null.
        setTextTitle(getIntent().getStringExtra("title"));
        xxbm = getIntent().getStringExtra("xxbm");
        kcb_one = (LinearLayout) findViewById(R.id.kcb_one);
        kcb_two = (LinearLayout) findViewById(R.id.kcb_two);
        kcb_three = (LinearLayout) findViewById(R.id.kcb_three);
        kcb_four = (LinearLayout) findViewById(R.id.kcb_four);
        kcb_five = (LinearLayout) findViewById(R.id.kcb_five);
        kcb_six = (LinearLayout) findViewById(R.id.kcb_six);

        kcsl_one = (LinearLayout) findViewById(R.id.kcsl_one);
        kcsl_two = (LinearLayout) findViewById(R.id.kcsl_two);
        kcsl_three = (LinearLayout) findViewById(R.id.kcsl_three);
        kcsl_four = (LinearLayout) findViewById(R.id.kcsl_four);
        kcsl_five = (LinearLayout) findViewById(R.id.kcsl_five);
        kcsl_six = (LinearLayout) findViewById(R.id.kcsl_six);

        onefour_kcone = (LinearLayout) findViewById(R.id.onefour_kcone);
        onefour_kctwo = (LinearLayout) findViewById(R.id.onefour_kctwo);
        kcb_onefour = (LinearLayout) findViewById(R.id.kcb_onefour);
        kcsl_onefour = (LinearLayout) findViewById(R.id.kcsl_onefour);

        one_kctwo = (LinearLayout) findViewById(R.id.one_kctwo);
        two_kctwo = (LinearLayout) findViewById(R.id.two_kctwo);
        three_kctwo = (LinearLayout) findViewById(R.id.three_kctwo);
        four_kctwo = (LinearLayout) findViewById(R.id.four_kctwo);
        five_kctwo = (LinearLayout) findViewById(R.id.five_kctwo);
        six_kctwo = (LinearLayout) findViewById(R.id.six_kctwo);

        one_kcone = (LinearLayout) findViewById(R.id.one_kcone);
        two_kcone = (LinearLayout) findViewById(R.id.two_kcone);
        three_kcone = (LinearLayout) findViewById(R.id.three_kcone);
        four_kcone = (LinearLayout) findViewById(R.id.four_kcone);
        five_kcone = (LinearLayout) findViewById(R.id.five_kcone);
        six_kcone = (LinearLayout) findViewById(R.id.six_kcone);

        // All buttons share this activity as listener, so onClick tells them apart only by view
        // id.
        kcb_one.setOnClickListener(this);
        kcb_two.setOnClickListener(this);
        kcb_three.setOnClickListener(this);
        kcb_four.setOnClickListener(this);
        kcb_five.setOnClickListener(this);
        kcb_six.setOnClickListener(this);

        kcsl_one.setOnClickListener(this);
        kcsl_two.setOnClickListener(this);
        kcsl_three.setOnClickListener(this);
        kcsl_four.setOnClickListener(this);
        kcsl_five.setOnClickListener(this);
        kcsl_six.setOnClickListener(this);

        one_kctwo.setOnClickListener(this);
        two_kctwo.setOnClickListener(this);
        three_kctwo.setOnClickListener(this);
        four_kctwo.setOnClickListener(this);
        five_kctwo.setOnClickListener(this);
        six_kctwo.setOnClickListener(this);

        one_kcone.setOnClickListener(this);
        two_kcone.setOnClickListener(this);
        three_kcone.setOnClickListener(this);
        four_kcone.setOnClickListener(this);
        five_kcone.setOnClickListener(this);
        six_kcone.setOnClickListener(this);

        onefour_kcone.setOnClickListener(this);
        onefour_kctwo.setOnClickListener(this);
        kcb_onefour.setOnClickListener(this);
        kcsl_onefour.setOnClickListener(this);

        // Runs after xxbm is read above, because the request body includes it.
        getData();
    }

    private void getData() {
        // The request body is a JSON object with exactly two keys, token and xxbm, serialised by
        // Gson before sending.
        Map<String, String> param = new HashMap<>();
        // The token saved at login; when none is stored, the empty-string default is sent.
        param.put("token", (String) SPTools.INSTANCE.get(SSKTActivityBC.this, "token", ""));
        param.put("xxbm", xxbm);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(param);
        // The JSON string goes out as the raw POST body with content type application/json, and
        // the request is tagged with this activity.
        OkGo.<String>post(new Urls().ssktSchool).tag(this).upString(jsonStr, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply body must be a JSON object holding a numeric code; getInteger returns
                // an Integer that is unboxed into the int below.
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int resultCode = jsonObject.getInteger("code");
                    Object object = jsonObject.get("data");
                    // Code 99 is checked first, so a session taken over by another device is
                    // handled regardless of what data holds.
                    if (resultCode == 99) {// 账号在其他设备登录
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        // Finishes every activity the app lists, clears all stored preferences
                        // including the token, then opens LoginActivity so the user must sign in
                        // again.
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SSKTActivityBC.this);
                        Intent intent_login = new Intent(SSKTActivityBC.this, LoginActivity.class);
                        startActivity(intent_login);
                    } else if (resultCode == 0 && object != null && !object.equals("")) {
                        // Code 0 alone is not enough: data must also be present and not the empty
                        // string. For example, {"code":0,"data":""} falls through to the message
                        // branch instead.
                        bean = GsonUtil.parseJsonWithGson(response.body().toString(), SSKTKCBean.class);
                    } else {
                        // Any other code, or code 0 without usable data, shows the server's msg
                        // text.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            // Network failures show nothing and leave bean unchanged.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    // 追加用户参数，uid 为用户序列号加 1000000
    public String getUrl(String u) {
        // The stored user serial yhxlh must be a decimal integer string, or parseInt throws
        // NumberFormatException. Example: yhxlh "25" gives uid 1000025.
        int uid = 1000000 + Integer.parseInt((String) SPTools.INSTANCE.get(SSKTActivityBC.this, "yhxlh", ""));
        // Every entry URL already has a query string, so the extra parameters are joined with "&"
        // rather than "?". The nickName stored under "yhmc" is URL-encoded before it is appended.
        String url = u + "&uid=" + uid + "&nickName=" + Uri.encode((String) SPTools.INSTANCE.get(SSKTActivityBC.this, "yhmc", ""));
        // Continuing the example, the result is the entry address followed by
        // "&uid=1000025&nickName=" and the encoded name; a stored name "Li Lei" is appended as
        // "Li%20Lei".
        Log.d("===url====", url);
        return url;
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view id no case handles, which skips the launch at the end.
        Intent intent = null;
        // Schedule and recording cases send grade codes "1" to "3" for primary grades one to
        // three, "4" to "6" for junior-middle grades one to three, and "7" for primary grade four.
        switch (v.getId()) {
            case R.id.kcb_one://课程表
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "小学一年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "1");
                break;
            case R.id.kcb_two:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "小学二年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "2");
                break;
            case R.id.kcb_three:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "小学三年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "3");
                break;
            case R.id.kcb_four:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "初中一年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "4");
                break;
            case R.id.kcb_five:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "初中二年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "5");
                break;
            case R.id.kcb_six:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "初中三年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "6");
                break;
            case R.id.kcb_onefour:
                intent = new Intent(SSKTActivityBC.this, KcbNJListActivity.class);
                intent.putExtra("title", "小学四年级双师课堂");
                intent.putExtra("type", "课程表");
                intent.putExtra("data", "7");
                break;
            case R.id.kcsl_one://课程实录
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "小学一年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "1");
                break;
            case R.id.kcsl_two:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "小学二年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "2");
                break;
            case R.id.kcsl_three:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "小学三年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "3");
                break;
            case R.id.kcsl_four:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "初中一年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "4");
                break;
            case R.id.kcsl_five:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "初中二年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "5");
                break;
            case R.id.kcsl_six:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "初中三年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "6");
                break;
            case R.id.kcsl_onefour:
                intent = new Intent(SSKTActivityBC.this, KcslNJListActivity.class);
                intent.putExtra("title", "小学四年级双师课堂");
                intent.putExtra("type", "课程实录");
                intent.putExtra("data", "7");
                break;

            case R.id.one_kcone:
                // Each live-class case opens PublicWebActivity with key "0" and an address built
                // by getUrl, so the user's current uid and nickname are read at click time, not at
                // screen creation.
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL1));
                break;
            case R.id.one_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL1));
                break;

            case R.id.two_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL2));
                break;
            case R.id.two_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL2));
                break;

            case R.id.three_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL3));
                break;
            case R.id.three_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL3));
                break;

            case R.id.four_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL4));
                break;
            case R.id.four_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL4));
                break;

            case R.id.five_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL5));
                break;
            case R.id.five_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL5));
                break;

            case R.id.six_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL6));
                break;
            case R.id.six_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(twoURL6));
                break;

            // Primary grade four's two live buttons use oneURL7 and oneURL8 rather than a
            // oneURL/twoURL pair.
            case R.id.onefour_kcone:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL7));
                break;
            case R.id.onefour_kctwo:
                intent = new Intent(SSKTActivityBC.this, PublicWebActivity.class);
                intent.putExtra("title", "双师课堂");
                intent.putExtra("key", "0");
                intent.putExtra("url", getUrl(oneURL8));
                break;
        }
        // startActivity runs only when a case above built an intent. As in SSKTActivity, the opened
        // screen gets the school code xxbm, which the grade lists send.
        if (intent != null) {
            // Added after the switch so that all cases, list screens and web pages alike, carry
            // the same school code without repeating it in each branch.
            intent.putExtra("xxbm", xxbm);
            startActivity(intent);
        }
    }
}
