// Plain stand-in for the Gensee live SDK (com.gensee.*, not served by Maven Central): no live service;
// startLive only shows which room would be joined, and by whom, in a plain dialog.
package com.gensee.fastsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public class GenseeLive {

    public static void initConfiguration(Context context) {
    }

    public static void startLive(Activity activity, GSFastConfig config, InitParam param) {
        new AlertDialog.Builder(activity)
                .setTitle(param.getNumber())
                .setMessage(param.getNickName())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
