/*
 * WebView that keeps navigation inside itself and can show a thin progress bar along its top edge.
 * addProgressBar must run before loading for the bar to track progress. loadMessageUrl resets the
 * bar for each new page, and destroyWebView tears the view down once it is no longer needed.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带顶部加载进度条的 WebView，页内链接仍在本控件里打开
 */
public class LoadingWebView extends WebView {
    private ProgressBar mProgressBar;

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain WebViewClient makes clicked links load in this view instead of an external
        // browser.
        setWebViewClient(new WebViewClient());
    }

    /** 顶部加一条横向进度条，加载完隐藏 */
    public void addProgressBar() {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // The bar is 8 px high, full width, at position 0,0.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
        // This replaces any WebChromeClient set earlier.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void loadMessageUrl(String url) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        loadUrl(url);
    }

    /** 页面关闭时释放 */
    public void destroyWebView() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
