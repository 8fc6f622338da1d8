/*
 * Sets up the process for the whole app: multidex before onCreate, then push, the live SDK, the
 * HTTP client, crash reporting and the X5 web core. It also tracks login time on the server with
 * two posts. startLoginTime is sent at launch when a token is stored, and again by
 * MyActivityLifecycle when an activity starts after the UI was hidden. endLoginTime is sent from
 * onTrimMemory when the UI is hidden and from onTerminate. The shared preference "HTYX" links
 * these steps: onTrimMemory sets it, and the lifecycle callback clears it on the next activity
 * start.
 */
package com.example.lsproject.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.url.Urls;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.room.RtSdk;
import com.google.gson.Gson;
import com.haoge.easyandroid.EasyAndroid;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class MyApp extends Application {

    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * Set in onCreate before initCustom runs, because initCustom passes it to the cookie store.
     */
    public static MyApp myApp;
    private static final String TAG = "JIGUANG-Example";
    /**
     * Static so the static isAppBackground can read its counter; assigned in onCreate.
     */
    private static MyActivityLifecycle myActivityLifecycle;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate and the SDK setup run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //极光推送
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        //多媒体
        GenseeLive.initConfiguration(getApplicationContext());
        // Must come before initCustom, which builds its SPCookieStore from myApp.
        myApp = this;
        initCustom();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //x5内核初始化接口
        initX5();
        myActivityLifecycle = new MyActivityLifecycle();
        registerActivityLifecycleCallbacks(myActivityLifecycle);

        /*
            后台标识
         */
        SPTools.INSTANCE.put(getApplicationContext(), "HTYX",false);
        Log.d("LAS","=====onCreate");
        // HTYX was reset to false just above, so a true value left from a previous process cannot
        // trigger an extra startLoginTime on the first activity start. A non-empty token then
        // starts the login-time record for this launch.
        if (!"".equals(SPTools.INSTANCE.get(getApplicationContext(), "token", ""))) {
            starttime();
        }
        RtSdk.loadLibrarys();
    }

    /**
     * True when no activity is between onActivityStarted and onActivityStopped; for example, after
     * one start and one stop the count is 0.
     */
    public static boolean isAppBackground(){
        return myActivityLifecycle.getStartCount() == 0;
    }

    @Override
    public void onTerminate() {
        Log.d("LAS","========onTerminate");
        if (!"".equals(SPTools.INSTANCE.get(getApplicationContext(), "token", ""))) {
            endime();
        }
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("LAS","========onTrimMemory");
        // The UI-hidden trim level marks the app as backgrounded and
        // posts endLoginTime. The next activity start then posts startLoginTime.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            SPTools.INSTANCE.put(getApplicationContext(), "HTYX",true);
            if (!"".equals(SPTools.INSTANCE.get(getApplicationContext(), "token", ""))) {
                endime();
            }
        }
        super.onTrimMemory(level);
    }
    /**
     * Posts the stored token as {"token": ...} JSON to startLoginTime, tagged with this
     * Application; both callbacks are empty, so the result is ignored.
     */
    private  void starttime(){
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(getApplicationContext(), "token", ""));
        String s = new Gson().toJson(maps);
        OkGo.<String>post(new Urls().startLoginTime)
                .tag(this)//
                .upString(s, MediaType.parse("application/json"))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }
    /**
     * Same request shape as starttime, but sent to endLoginTime.
     */
    private  void endime(){
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(getApplicationContext(), "token", ""));
        String s = new Gson().toJson(maps);
        OkGo.<String>post(new Urls().endLoginTime)
                .tag(this)//
                .upString(s, MediaType.parse("application/json"))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }


    /*
         *
         * X5内核初始化
         *
         * */
    private void initX5() {
        // Only logs whether the X5 core loaded; initialisation continues either way.
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                JLog.d("appX5", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }



    /**
     * Builds the OkHttpClient and installs it as OkGo's global client. It uses two-minute
     * timeouts, retries on connection failure, keeps cookies in SharedPreferences and disables
     * caching. It runs in onCreate before starttime, so the first request already uses this
     * client.
     */
    private void initCustom() {
        //1、创建OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //2、配置OkHttpClient
        //超时
        builder.connectTimeout(120000L, TimeUnit.MILLISECONDS);
        // The unit here is milliseconds, so 120000 ms is two minutes for each of the connect, read
        // and write timeouts.
        builder.readTimeout(120000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(120000L, TimeUnit.MILLISECONDS);
        //设置失败后是否需要重新连接
        builder.retryOnConnectionFailure(true);
        //Cookie自动持久化到SharedPreferences中
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(myApp)));
        //3、配置okhttputils
        OkGo.getInstance().init(this)//
                .setOkHttpClient(builder.build())//
                .setCacheMode(CacheMode.NO_CACHE);
        // Initialises the EasyAndroid helper library with this Application.
        EasyAndroid.init(this);
    }
}
