/*
 * Forwards debug and info messages unchanged to android.util.Log.
 */
package com.example.lsproject.tools;

import android.util.Log;

/**
 * 日志
 */
public class JLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
