/*
 * Shows the url from the launching intent in a LoadingWebView with a progress bar, titled by the
 * intent's title extra. Unless the key extra is "0", a right-hand button broadcasts the path,
 * paperId and typeurl extras, finishes JSZYLBActivity.instance and closes this screen. Back steps
 * through page history before leaving, and the web view is destroyed in onDestroy.
 */
package com.example.lsproject.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JSZYLBActivity;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.LoadingWebView;

public class PublicWebActivity extends BaseActivity {

    private LoadingWebView mLoadingWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pweb);
        initView();
    }

//    创建网页显示页面的标题栏
     private void initView(){
         setLeftBtn(true);
         // The launching intent must carry a key extra, because equals is called directly on its
         // value.
         if(!getIntent().getStringExtra("key").equals("0")){
             setRightBtn(true, "确认", new View.OnClickListener() {
                 @Override
                  public void onClick(View v) {
                      // The same intent goes out through LocalBroadcastManager and again through
                      // sendBroadcast, so receivers registered in either way get it; data is
                      // always "0".
                      Intent intent=new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
                      intent.putExtra("data","0");
                      intent.putExtra("path",getIntent().getStringExtra("path"));
                      intent.putExtra("paperId",getIntent().getStringExtra("paperId"));
                      intent.putExtra("typeurl",getIntent().getStringExtra("typeurl"));
                      LocalBroadcastManager.getInstance(PublicWebActivity.this).sendBroadcast(intent);
                      sendBroadcast(intent);
                      // Requires JSZYLBActivity.instance to be set, meaning that screen was opened
                      // before this one.
                      JSZYLBActivity.instance.finish();
                      finish();

                 }
             });
         }

         setTextTitle(getIntent().getStringExtra("title"));

         //        初始化WebView控件
         mLoadingWebView= (LoadingWebView) findViewById(R.id.wv_loading);

         WebSettings setting=mLoadingWebView.getSettings();
         //启用JavaScript
         setting.setJavaScriptEnabled(true);

         //防止资源过大不适应
         setting.setUseWideViewPort(true);
         setting.setLoadWithOverviewMode(true);
//        设置默认的文本编码
         setting.setDefaultTextEncodingName("utf-8");


//        给WebView添加进度条显示监听器
         mLoadingWebView.addProgressBar();
         //        加载网页
         String purl = getIntent().getStringExtra("url");
         Log.d("===purl====",purl);
         mLoadingWebView.loadMessageUrl(purl);

     }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the superclass cleanup; System.gc only requests a
        // collection.
        mLoadingWebView.destroyWebView();
        System.gc();
    }

    //    重写点击物理按键返回键的功能
    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is no earlier
        // page.
        if(mLoadingWebView.canGoBack()){
            mLoadingWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
