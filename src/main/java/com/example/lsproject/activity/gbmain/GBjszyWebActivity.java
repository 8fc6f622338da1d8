/*
 * Shows the page from the "url" intent extra in a LoadingWebView with a progress bar and
 * JavaScript on, titled from the "title" extra. Back steps through the page history before
 * leaving, and onDestroy tears the web view down.
 */
package com.example.lsproject.activity.gbmain;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.LoadingWebView;

public class GBjszyWebActivity extends BaseActivity {



    private LoadingWebView mLoadingWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pweb);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        mLoadingWebView = (LoadingWebView) findViewById(R.id.wv_loading);
        WebSettings webSettings = mLoadingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 打开页面时， 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays the page out to fit the screen width when it
        // loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        mLoadingWebView.addProgressBar();
        String purl = getIntent().getStringExtra("url");
        Log.d("===purl====", purl);
        mLoadingWebView.loadMessageUrl(purl);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity is being destroyed.
        mLoadingWebView.destroyWebView();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page while there is history; only then does it close the
        // activity.
        if (mLoadingWebView.canGoBack()) {
            mLoadingWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
