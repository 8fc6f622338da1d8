// Plain stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer, not served by Maven Central):
// plays nothing; keeps the url, reports start, pause, resume and fullscreen as a player would; positions stay 0.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayer extends FrameLayout {
    private static GSYVideoPlayer fullscreen;
    protected String url;
    protected String title;
    private VideoAllCallBack callBack = new GSYSampleCallBack();
    private boolean started;
    private boolean playing;
    private boolean pausedByLifecycle;
    private int normalHeight;
    private Context fullContext;
    private boolean hidStatusBar;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub keeps cacheWithPlay nowhere. The library uses it to cache the video file while it
     * plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        started = false;
        setPlaying(false);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack == null ? new GSYSampleCallBack() : callBack;
    }

    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * This stub always returns this view. The library returns its separate fullscreen player while
     * fullscreen is on.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    protected boolean isPlaying() {
        return playing;
    }

    /** Called when playing starts or stops, for the view to show it. */
    protected void onPlayingChanged() {
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        onPlayingChanged();
    }

    /** The start button: starts (prepared at once), pauses or resumes. */
    protected void clickStartIcon() {
        if (url == null || url.isEmpty()) {
            callBack.onClickStartError(url, title);
        } else if (!started) {
            started = true;
            callBack.onClickStartIcon(url, title);
            callBack.onStartPrepared(url, title);
            callBack.onPrepared(url, title);
            setPlaying(true);
        } else if (playing) {
            setPlaying(false);
            if (fullscreen == this) {
                callBack.onClickStopFullscreen(url, title);
            } else {
                callBack.onClickStop(url, title);
            }
        } else {
            setPlaying(true);
            if (fullscreen == this) {
                callBack.onClickResumeFullscreen(url, title);
            } else {
                callBack.onClickResume(url, title);
            }
        }
    }

    public void onVideoPause() {
        if (playing) {
            pausedByLifecycle = true;
            setPlaying(false);
        }
    }

    /**
     * This stub ignores seek. The library uses it to seek back to the position saved at pause.
     */
    public void onVideoResume(boolean seek) {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            setPlaying(true);
        }
    }

    public void release() {
        started = false;
        pausedByLifecycle = false;
        setPlaying(false);
        if (fullscreen == this) {
            quit();
        }
    }

    /** Spreads the player over its parent (and hides the status bar when hideStatusBar). */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        // The library builds a separate fullscreen player in the window's content view. This stub
        // instead stretches this same view's height within its own parent, and it ignores
        // hideActionBar.
        if (fullscreen == this) {
            return;
        }
        fullscreen = this;
        ViewGroup.LayoutParams lp = getLayoutParams();
        normalHeight = lp.height;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
        fullContext = context;
        hidStatusBar = hideStatusBar && context instanceof Activity;
        if (hidStatusBar) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        callBack.onEnterFullscreen(url, title);
    }

    private void quit() {
        fullscreen = null;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = normalHeight;
        setLayoutParams(lp);
        if (hidStatusBar) {
            ((Activity) fullContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullContext = null;
        callBack.onQuitFullscreen(url, title);
    }

    /** Takes the fullscreen player of this context back; false when there is none. */
    public static boolean quitFullscreen(Context context) {
        if (fullscreen == null || fullscreen.fullContext != context) {
            return false;
        }
        fullscreen.quit();
        return true;
    }

    /** Landscape spreads the player fullscreen, portrait takes it back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullscreen == this) {
            quit();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fullscreen == this) {
            fullscreen = null;
        }
    }
}
