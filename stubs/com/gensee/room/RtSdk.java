// Plain stand-in for the Gensee live SDK's room (com.gensee.*, not served by Maven Central): no native libraries to load.
package com.gensee.room;

public class RtSdk {

    public static void loadLibrarys() {
    }
}
