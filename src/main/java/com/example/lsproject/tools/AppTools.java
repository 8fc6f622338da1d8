/*
 * Checks whether a package is installed by asking PackageManager for its info.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关
 */
public class AppTools {

    //手机上是否安装了该包名的应用
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means no such package was found, so it maps to false.
            return false;
        }
    }
}
