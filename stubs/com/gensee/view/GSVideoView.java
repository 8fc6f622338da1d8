// Plain stand-in for the Gensee live SDK's GSVideoView (com.gensee.*, not served by Maven Central): a view
// for a user's video; there is no video, so it draws nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

    public enum RenderMode {
        RM_FILL_XY, RM_FILL_CENTER_CROP
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(RenderMode mode) {
    }

    public void onReceiveFrame(byte[] data, int width, int height) {
    }
}
