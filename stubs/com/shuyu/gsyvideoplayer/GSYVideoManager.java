// Plain stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer, not served by Maven
// Central): there is no media engine; only the window fullscreen of a player is tracked.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    /** Takes the player shown fullscreen in this context back to its place; false when none is. */
    public static boolean backFromWindowFull(Context context) {
        return GSYVideoPlayer.quitFullscreen(context);
    }
}
