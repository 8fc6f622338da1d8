/*
 * Opens the server's survey statistics page in a WebView, sending the "id" extra as paperId and
 * the stored token as query parameters.
 */
package com.example.lsproject.activity.ycpx.dcwj;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.url.Urls;

/**
 * 统计结果: the statistics page of the survey given by the "id" extra, shown in a web view.
 */
public class TjjgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjjg);
        setLeftBtn(true);
        setTextTitle("统计结果");
        WebView webView = (WebView) findViewById(R.id.wv_tjjg);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(new Urls().countSurvey_view + "?paperId=" + getIntent().getStringExtra("id")
                + "&token=" + SPTools.INSTANCE.get(this, "token", ""));
    }
}
