/*
 * Video player that builds its own overlay controls in code on top of GSYVideoPlayer. It adds a
 * back button and title at the top, a play/pause button in the centre, a fullscreen button at the
 * bottom end, and a bottom progress bar hidden by default. Only the start button gets a listener
 * here. The back and fullscreen buttons are exposed through getters for callers to wire.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 视频播放器：返回、标题、开始/暂停、全屏按钮和底部进度条
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    /**
     * Shorthand for the inherited LayoutParams wrap-content size.
     */
    private static final int WRAP = LayoutParams.WRAP_CONTENT;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ProgressBar bottomProgressBar;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        // Children are positioned by gravity in the inherited LayoutParams, not by a layout file.
        addView(backButton, new LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, WRAP, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tap to the base player's clickStartIcon.
                clickStartIcon();
            }
        });
        addView(startButton, new LayoutParams(WRAP, WRAP, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.END));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Stays hidden until setBottomShowProgressBar is called; nothing here hides it again.
        bottomProgressBar.setVisibility(View.GONE);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, WRAP, Gravity.BOTTOM));
    }

    @Override
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // The base setUp runs first, then the title view shows the same title string.
        super.setUp(url, cacheWithPlay, title);
        titleTextView.setText(title);
    }

    @Override
    protected void onPlayingChanged() {
        // Refreshes the icon from isPlaying each time the base reports a playing change.
        startButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** 显示底部进度条 */
    public void setBottomShowProgressBar() {
        bottomProgressBar.setVisibility(View.VISIBLE);
    }
}
