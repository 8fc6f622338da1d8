/*
 * Counts started activities and, when the app returns to the foreground, posts the stored token to
 * startLoginTime. MyApp sets the shared preference "HTYX" to true when its UI is hidden. The next
 * onActivityStarted reads that flag, clears it and, if a token is stored, sends the request
 * through endime. The other callbacks only write log lines. getStartCount exposes the counter that
 * MyApp.isAppBackground compares with zero.
 */
package com.example.lsproject.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class MyActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. For example, A starts
     * (1), B starts (2), A stops (1); zero means no activity is started.
     */
    private int startCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("LAS","======>onActivityCreated");

    }

    @Override
    public void onActivityStarted(Activity activity) {

        Log.e("LAS","======>onActivityStarted");
        //app退到后台
        if((Boolean) SPTools.INSTANCE.get(activity.getApplicationContext(), "HTYX",false)){
            //app回到前台
            SPTools.INSTANCE.put(activity.getApplicationContext(), "HTYX",false);
            // The flag is cleared before the request, so further activity starts in the same
            // foreground period post nothing. An empty token means nobody is logged in, and then
            // no request is made.
            if (!"".equals(SPTools.INSTANCE.get(activity.getApplicationContext(), "token", ""))) {
                endime(activity);
            }

        }
        // Counted after the flag check, so the request depends only on the flag and not on the
        // count.
        startCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e("LAS","======>onActivityResumed");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("LAS","======>onActivityPaused");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("LAS","======>onActivityStopped");
        startCount--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("LAS","======>onActivityDestroyed"+activity.getLocalClassName());
        Log.e("LAS","======>onActivityDestroyed1");

        // The main-activity check only writes an extra log line.
        if ("activity.gbmain.GBMainActivity".equals(activity.getLocalClassName())  ){
            Log.e("LAS","======>onActivityDestroyed2");
        }
    }
    /**
     * Despite the name, this posts the token as the JSON object {"token": ...} to startLoginTime,
     * tagged with the application context. Both callbacks only log or do nothing, so a failed
     * request is not retried.
     */
    private  void endime(Activity activity){
        Map<String, String> maps = new HashMap<>();
        Log.e("LAS","======>onActivityDestroyed5");

        maps.put("token", (String) SPTools.INSTANCE.get(activity.getApplicationContext(), "token", ""));

        String s = new Gson().toJson(maps);
        Log.e("LAS","======>onActivityDestroyed4");

        OkGo.<String>post(new Urls().startLoginTime)
                .tag(activity.getApplicationContext())//
                .upString(s, MediaType.parse("application/json"))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("LAS","======>onActivityDestroyed3");

                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });

    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e("LAS","======>onActivitySaveInstanceState");

    }

    public int getStartCount() {
        return startCount;
    }
}
