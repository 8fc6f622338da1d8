// Plain stand-in for the Gensee live SDK (com.gensee.*, not served by Maven Central): no live service.
package com.gensee.fastsdk;

import android.content.Context;

public class GenseeLive {

    public static void initConfiguration(Context context) {
    }
}
