/*
 * Shows a web page in a WebView, taking its toolbar title and address from the intent extras
 * "title" and "url". initView sets up the toolbar and turns on JavaScript, DOM storage, database
 * and file access, with the cache mode set to skip the cache. It also installs a client that loads
 * each followed link in the same WebView. onKeyDown makes the back key walk the WebView history
 * before the activity's default back handling runs.
 */
package com.example.lsproject.activity.main

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.example.lsproject.R
import com.example.lsproject.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity:BaseActivity() {
    private var url=""
    private var title=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        initView()
    }
    private fun initView(){
        setLeftBtn(true)
        (findViewById<View>(R.id.tv_toolsbar_left) as TextView).text="返回"
        if(intent.hasExtra("title")){
            title=intent.getStringExtra("title")
        }
        setTextTitle(title)
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.javaScriptEnabled=true
        webView.settings.domStorageEnabled=true
        webView.settings.databaseEnabled=true
        webView.settings.allowFileAccess=true
        webView.settings.setAppCacheEnabled(true)
        // LOAD_NO_CACHE makes each load go to the network even though the app cache is enabled
        // above.
        webView.settings.cacheMode=WebSettings.LOAD_NO_CACHE
        webView.webViewClient=object :WebViewClient(){
            // Loading the link here and returning true keeps navigation inside this WebView rather
            // than passing the link to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 判断版本
                    view!!.loadUrl(request!!.getUrl().toString())
                } else {
                    view!!.loadUrl(request.toString())
                }
                return true
            }
        }
        if(intent.hasExtra("url")){
            url=intent.getStringExtra("url")
            Log.d("===url====",url)
        }
        webView.loadUrl(url)
    }
    // Back steps to the previous page while the WebView has history. Only when none is left does
    // the key fall through to the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()//返回上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
