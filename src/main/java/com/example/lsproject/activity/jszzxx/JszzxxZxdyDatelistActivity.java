/*
 * Shows a question's HTML, passed in the "qusion" extra, in a WebView, and lets the user submit a
 * reply to the saveConsultationQuestion endpoint. Before loading, image tags are rewritten so they
 * fit the screen width and use absolute addresses. Pressing bt_ok checks the text, shows a dialog
 * and posts it with the consultationId extra. Code 0 closes the screen, and code 99 ends the
 * session.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.AnserBean;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JszzxxZxdyDatelistActivity extends BaseActivity implements View.OnClickListener {

    private WebView tv_qusion_title;
    private EditText et_content;
    private Button bt_ok;

    private AnserBean.DataBean.QueryListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_anser_detals);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();

    }

    private void initView() {
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        tv_qusion_title = (WebView) findViewById(R.id.tv_qusion_title);
        et_content = (EditText) findViewById(R.id.et_content);
        // The base URL is null, so relative image paths have nothing to resolve against.
        // getNewContent makes them absolute first.
        tv_qusion_title.loadDataWithBaseURL(null, getNewContent(getIntent().getStringExtra("qusion")), "text/html", "UTF-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta charset=\"UTF-8\">" +
                "<style type=\"text/css\">html,body{padding:0px;margin:0px;} p{margin:0px;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    //处理HTML文本img标签宽度问题
    private String getNewContent(String htmltext) {
        // Jsoup wraps a fragment in a full html/head/body document, so doc.toString() returns a
        // complete page.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            String src=element.attr("src");
            // A width of 100% with height auto scales each image to the WebView width while
            // keeping its aspect ratio.
            element.attr("width", "100%").attr("height", "auto");
            // The test is contains, not startsWith. Any src lacking both schemes gets baseUrl4
            // prepended by plain concatenation, e.g. "/up/a.png" becomes baseUrl4 + "/up/a.png".
            if(!element.attr("src").contains("http://")&&!element.attr("src").contains("https://")){
                element.attr("src",new Urls().baseUrl4+src);
            }
            Log.d("P==srce",element.attr("src"));
        }
        return doc.toString();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_ok:
                String content = et_content.getText().toString();
                // TextUtils.isEmpty only checks length, so whitespace-only text is accepted and
                // sent.
                if (!TextUtils.isEmpty(content)) {
                    sDialog(this, "");
                    TJData(content);
                } else {
                    Toaster.show("内容不能为空！");
                }


                break;


        }

    }

    /**
     * 提交
     */
    private void TJData(String content) {
        // yhmc is the stored user name, sent along with the reply.
        String userName = SPTools.INSTANCE.get(this,"yhmc","").toString();
        try {
            // Both strings are percent-encoded with URLEncoder before being put in the JSON, so a
            // space is sent as "+". Java requires UTF-8 support, so the catch keeps the raw values
            // only in theory.
            content=URLEncoder.encode(content, "utf-8");
            userName=URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map map = new HashMap();
        map.put("token", SPTools.INSTANCE.get(this,"token",""));
        map.put("consultationId",getIntent().getStringExtra("consultationId"));
        map.put("content","" + content);
        map.put("yhxlh",  SPTools.INSTANCE.get(this,"yhxlh","").toString());
        map.put("yhmc",  userName);
        String json = new Gson().toJson(map);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().saveConsultationQuestion).tag(this);
        stringPostRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {

                    JSONObject parse = JSON.parseObject(response.body());

                    int code = parse.getInteger("code");

                    // Same session-lost handling as the list screens, with the soft keyboard
                    // hidden first because the reply field may have focus.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JszzxxZxdyDatelistActivity.this);
                        Intent intent = new Intent(JszzxxZxdyDatelistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        Toaster.show("回复成功！");
                        finish();
                    } else {
                        Toaster.show(parse.getString("msg"));
                    }
                }
                // Runs after every success branch. On code 0 it follows finish(), which only marks
                // the activity as finishing.
                cDialog();
            }
            @Override
            public void onError(Response<String> response) {
                // A failed request only closes the dialog; the typed reply stays in the field so
                // it can be sent again.
                cDialog();
            }
        });
    }

}
