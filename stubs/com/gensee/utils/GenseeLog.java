// Plain stand-in for the Gensee live SDK's GenseeLog (com.gensee.*, not served by Maven Central):
// writes to the Android log.
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i("GenseeLog", msg);
    }
}
