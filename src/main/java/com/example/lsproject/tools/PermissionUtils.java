/*
 * Thin wrappers for checking and requesting runtime permissions. A splitter turns the grant arrays
 * from the result callback into granted and denied lists and reports them through
 * PermissionCallbacks.
 */
package com.example.lsproject.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限：检查、申请，并把申请结果分成已授予/被拒绝两组回调
 */
public class PermissionUtils {

    public interface PermissionCallbacks {
        /** 有权限被授予；isAllGranted 为 true 时本次申请的全部都授予了 */
        void onPermissionsAllGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // An empty perms list returns true.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... perms) {
        // This is asynchronous: the outcome arrives later through the activity's result callback,
        // not as a return value.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /** 在 Activity.onRequestPermissionsResult 里转发过来 */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Walks only as far as the shorter of the two arrays.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted is reported before denied, and a mixed result fires both. Example: CAMERA
        // granted and STORAGE denied give onPermissionsAllGranted(code, [CAMERA], false), then
        // onPermissionsDenied(code, [STORAGE]). Empty arrays fire neither.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsAllGranted(requestCode, granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
