/*
 * Shows a short toast through the app-wide MyApp.myApp context, so no Activity is needed.
 */
package com.example.lsproject.tools;

import android.widget.Toast;

import com.example.lsproject.app.MyApp;

/**
 * 全局短提示（用 Application 上下文，在主线程调用）
 */
public class Toaster {

    public static void show(String msg) {
        Toast.makeText(MyApp.myApp, msg, Toast.LENGTH_SHORT).show();
    }
}
