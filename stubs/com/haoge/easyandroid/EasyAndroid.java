// Stand-in for EasyAndroid (com.haoge.easyandroid, not served by Maven Central): nothing to set up.
package com.haoge.easyandroid;

import android.app.Application;

public class EasyAndroid {

    public static void init(Application application) {
    }
}
