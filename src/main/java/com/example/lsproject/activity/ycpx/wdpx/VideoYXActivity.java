/*
 * Plays a single video whose address comes from the "url" intent extra and, once playback passes
 * half its duration, requires a face check to continue. onCreate reads the extra and, only if it
 * is present, configures the player in init(). A one-second poll posted in onResume and removed in
 * onPause watches the position and starts FaceNewActivity; its result either marks the check
 * passed or closes the screen. isPlay and isPause gate rotation handling, and no progress is sent
 * anywhere.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.lsproject.R;
import com.example.lsproject.activity.face.FaceNewActivity;
import com.example.lsproject.tools.StandardGSYVideoPlayer;
import com.example.lsproject.tools.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoYXActivity extends AppCompatActivity {

    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private OrientationUtils orientationUtils;
    private boolean isPlay;
    private boolean isPause;
    /**
     * Set only by a successful face result and never cleared, so a pass holds for the rest of this
     * activity's life.
     */
    private boolean isFacePassed;
    /**
     * The address from the intent; init() runs only when it passes the checks in getData().
     */
    private String strUrl = "";

    private static final int Face_CODE = 2;

    /**
     * Built while the activity is created, so runable runs on the main thread's looper.
     */
    Handler handler = new Handler();
    // 每秒检查一次，播放到一半时进行人脸验证
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            int a =  standardGSYVideoPlayer.getCurrentPositionWhenPlaying()/1000;
            // Both values are whole seconds. For example, 45000 ms of a 90000 ms video gives a =
            // 45 and b = 90, and 45 >= 45 starts the check; an odd 91 s duration rounds b/2 down
            // to 45.
            int b = standardGSYVideoPlayer.getDuration() / 1000;
            // Once the check has been passed, isFacePassed keeps it from opening again past the
            // half-way second.
            if(!isFacePassed&&a!=0&&a>=b/2){
                Intent intent = new Intent(VideoYXActivity.this, FaceNewActivity.class);
                startActivityForResult(intent,Face_CODE);
            }
            // Starting FaceNewActivity pauses this activity, and onPause removes this pending
            // tick, so the face screen is not stacked again while it is open. onResume reposts the
            // poll after onActivityResult has run.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_yx);
        standardGSYVideoPlayer = (StandardGSYVideoPlayer)findViewById(R.id.video_player);

        getData();
    }

    private void getData() {
        // getSerializableExtra serves only as a presence test; the value is read with
        // getStringExtra and must pass StringUtils.isHasZhi.
        if (getIntent().getSerializableExtra("url") != null) {
            if (StringUtils.isHasZhi(getIntent().getStringExtra("url"))) {
                strUrl = getIntent().getStringExtra("url");
                init();
            }
        }
    }

    public void init() {

        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.setBottomShowProgressBar();
        // 检测旋转
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //不自动开启横屏
        orientationUtils.setEnable(false);
        //设置参数
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        // No start offset and no start-after-prepared option are set here, unlike the
        // progress-reporting player.
        gsyVideoOption.setIsTouchWiget(false)//全屏滑动是否控制快进快退，音量的调节
                .setRotateViewAuto(false)//设置是否屏幕旋转角度功能.设置为false,那么就可以由用户自己控制屏幕旋转
                .setLockLand(false)//一全屏就锁屏横屏
                .setAutoFullWithSize(true)//自动旋转时，横屏是全屏还是自适应宽高
                .setShowFullAnimation(false)//全屏时是否显示缩放动画，关闭后全屏会变快帧
                .setNeedLockFull(true)//全屏是否横屏逻辑锁屏

                .setUrl(strUrl)//播放地址
                .setCacheWithPlay(false)//边播放边缓存
                .setVideoTitle("")//设置标题
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏

                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        })
                .build(standardGSYVideoPlayer);
        //设置全屏按键功能
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                standardGSYVideoPlayer.startWindowFullscreen(VideoYXActivity.this, true, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // In window fullscreen the press only leaves fullscreen; otherwise the poll stops and the
        // activity closes.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        handler.removeCallbacks(runable);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The video pauses and the poll stops while the activity is hidden, including while the
        // face screen is on top.
        standardGSYVideoPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;
        handler.removeCallbacks(runable);
    }

    @Override
    protected void onResume() {
        standardGSYVideoPlayer.getCurrentPlayer().onVideoResume(false);

        super.onResume();
        isPause = false;
        // Polling resumes one second after each resume; with isFacePassed set, the ticks open
        // nothing.
        handler.postDelayed(runable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released once it has been set up, whether or not onPrepared has run.
        if (isPlay || orientationUtils != null) {
            standardGSYVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        handler.removeCallbacks(runable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            standardGSYVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Face_CODE:
                // A pass sets isFacePassed so later ticks skip the check, and it removes the
                // pending tick; a failed or cancelled check closes this activity.
                if (resultCode == RESULT_OK) {
                    isFacePassed = true;
                    handler.removeCallbacks(runable);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
