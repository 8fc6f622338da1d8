// Plain stand-in for the Gensee live SDK's ChatResource (com.gensee.*, not served by Maven Central):
// there are no chat emoticons to load.
package com.gensee.rtlib;

import android.content.Context;

public class ChatResource {

    public static void initChatResource(Context context) {
    }
}
