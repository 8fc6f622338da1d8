// Plain stand-in for the Gensee live SDK's LocalVideoViewEx (com.gensee.*, not served by Maven Central): the
// local camera preview; there is no camera, so it shows nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LocalVideoViewEx extends View {

    public LocalVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
    }

    public void setHardEncode(boolean hardEncode) {
    }

    public void setOrientation(int orientation) {
    }

    public void doCameraSwitch() {
    }
}
