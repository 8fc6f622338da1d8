/*
 * Plays one video from the "path" extra in a GSY player, under a header titled from the "title"
 * extra. onCreate hides the player's own title and back button and sets it up to play without
 * caching. It also routes the fullscreen button to a window fullscreen. The lifecycle overrides
 * pause, resume and release the player, and the back key leaves fullscreen before it finishes the
 * screen.
 */
package com.example.lsproject.activity.zxzy.bdzy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.tools.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 播放一个视频：标题取 extra "title"，地址取 extra "path"
 */
public class BdzyVideoActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.rv_listvideo)
    RecyclerView rvListvideo;
    @BindView(R.id.activity_play)
    LinearLayout activityPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzy_video);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The player's own title and back controls are hidden, which leaves the header's tv_title
        // and ll_back as the only ones on screen.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        new GSYVideoOptionBuilder()
                .setUrl(getIntent().getStringExtra("path"))
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .build(videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(BdzyVideoActivity.this, true, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 全屏时返回键只退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurrentPlayer is used so that pause, resume and release reach the fullscreen player
        // while one is showing, not only the inline player.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.getCurrentPlayer().onVideoResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.getCurrentPlayer().release();
    }
}
