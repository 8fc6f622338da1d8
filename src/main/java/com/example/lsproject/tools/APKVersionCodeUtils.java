/*
 * Looks up this app's own package info and returns its version name.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前应用版本
 */
public class APKVersionCodeUtils {

    //版本名，如 1.0.0；取不到时为空串
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string on lookup failure, so callers never see this exception.
            return "";
        }
    }
}
