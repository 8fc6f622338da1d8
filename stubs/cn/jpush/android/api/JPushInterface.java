// Plain stand-in for the JPush push service (cn.jpush.android.api, not served by Maven Central):
// no push ever arrives; alias calls are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPush", "init (stand-in, no push service)");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (debug) Log.d("JPush", "setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        if (debug) Log.d("JPush", "deleteAlias " + sequence);
    }
}
