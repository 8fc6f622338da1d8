/*
 * Fragment showing a fixed home page in a LoadingWebView with JavaScript enabled and wide-viewport
 * scaling. After the activity is created it registers a local receiver for the newWebview action,
 * which reloads the home page either always or only when the view has left the home site,
 * depending on the "data" extra. The receiver is unregistered in onDestroyView and the web view is
 * destroyed in onDestroy.
 */
package com.example.lsproject.activity.gbmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.tools.LoadingWebView;

/**
 *  功能:首页网页
 */
public class GBMain1Fragment extends BaseFragment implements View.OnClickListener {

    private LoadingWebView mLoadingWebView;

    private BroadcastReceiver mItemViewListClickReceiver;

    String mUrl = "https://www.school-portal.example/m/index.jsp";
    /**
     * Host text that the receiver looks for in the current URL to decide whether the view is still
     * on the home site.
     */
    String mUrlS = "www.school-portal.example";

    public static GBMain1Fragment newInstance() {
        return new GBMain1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before initView, which looks up the web view through it.
        mView = inflater.inflate(R.layout.activity_gbweb, container, false);
        initView();
        return mView;
    }

    private void initView(){
        mLoadingWebView =  mView.findViewById(R.id.wv_loading);
        WebSettings webSettings = mLoadingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式

        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题

        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // The progress bar is added before the first load starts.
        mLoadingWebView.addProgressBar();
        Log.d("===purl====",mUrl);
        mLoadingWebView.loadMessageUrl(mUrl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onActivityCreated, so the receiver never outlives the
        // fragment's view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy, after the receiver is already gone, so no broadcast can reach the
        // destroyed web view.
        mLoadingWebView.destroyWebView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.newWebview.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "0": 仅在已离开首页站点时重新加载
                if ("0".equals(intent.getStringExtra("data"))) {
                    String currentUrl = mLoadingWebView.getUrl();
                    // A null URL, when nothing has loaded, counts as having left; any URL
                    // containing the host text, on any page, is left as is.
                    if (currentUrl == null || !currentUrl.contains(mUrlS)) {
                        mLoadingWebView.loadMessageUrl(mUrl);
                    }
                } else {
                    // Any other value, including a missing extra, reloads the home page
                    // unconditionally.
                    mLoadingWebView.loadMessageUrl(mUrl);
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

}
