/*
 * Plays one training video picked from a list passed in the launching intent, shows the whole list
 * below the player, and reports the viewer's position in seconds to the study-progress endpoint.
 * onCreate reads the list and a string index, builds the player with a resume offset, and wires
 * the callbacks. Lifecycle events, the back controls, the fullscreen button and the stop button
 * each send a report through share(). Reaching the end sends one through overshare(), which on
 * success opens BdzyVideoActivity and closes this screen. A one-second poll started in onResume
 * may open face or code verification once playback passes half the duration, and the typeface and
 * pctype flags gate verification and reporting across all of these paths.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.face.FaceNewActivity;
import com.example.lsproject.activity.face.YZCodeActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.adapter.VideoAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.JinRuPeiXBean;
import com.example.lsproject.tools.StandardGSYVideoPlayer;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * The activity is its own list click listener, so taps in VideoAdapter arrive at videoClick.
 */
public class VideoActivity extends AppCompatActivity implements VideoAdapter.OnItemClickLitener{

    private TextView tvTitle;
    private RecyclerView rvlistvideo;
    private LinearLayout llBack;
    private JinRuPeiXBean jinRuPeiXBean;
    /**
     * Index of the playing item in jinRuPeiXBean.getData(), kept as the decimal string from the
     * "pos" extra and parsed with Integer.parseInt at each use; a non-numeric value throws
     * NumberFormatException at the first use.
     */
    private String strPos = "";
    private VideoAdapter adapter;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /**
     * Created in init() with rotation disabled, enabled once the video is prepared, toggled by the
     * lock button, and released in onDestroy.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set only in onPrepared; it decides whether rotation is handled.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume; onConfigurationChanged ignores rotation while it is set.
     */
    private boolean isPause;

    /**
     * Request codes for the two verification screens, matched in onActivityResult.
     */
    private static final int Face_CODE = 2;
    private static final int YZ_CODE = 3;

    // 0  需要防学验证   1  已通过验证
    int typeface = 0;

    // 0  可记录   1  不可记录
    int pctype = 0;

    /**
     * Built with the no-argument constructor while the activity is created, so runable is posted
     * to and runs on the main thread's looper.
     */
    Handler handler = new Handler();
    // 每秒检查一次，播放到一半时按要求进行验证
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            // Both values are whole seconds. Example: position 125000 ms and duration 240000 ms
            // give a = 125 and b = 120, and 125 >= 60 passes. a != 0 keeps the check from firing
            // at the very start; if the duration reads 0, any nonzero position passes.
            int a =  standardGSYVideoPlayer.getCurrentPositionWhenPlaying()/1000;
            int b = standardGSYVideoPlayer.getDuration() / 1000;
            if(a!=0&&a>=b/2){
                if(typeface==0 ) { //防学
                    // Verification is looked up on the current item at each tick: "0" needs none,
                    // "1" opens the face screen, "2" opens the code screen, and any other value
                    // opens nothing.
                    if (!jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getVerification().equals("0")) {
                        if (jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getVerification().equals("1")) {//人脸
                            Intent intent = new Intent(VideoActivity.this, FaceNewActivity.class);
                            startActivityForResult(intent, Face_CODE);
                        }
                        if (jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getVerification().equals("2")) {//验证码
                            Intent intent = new Intent(VideoActivity.this, YZCodeActivity.class);
                            startActivityForResult(intent, YZ_CODE);
                        }
                    }
                }
            }
            // Starting a verification screen pauses this activity, and onPause removes this
            // pending tick. onActivityResult runs before onResume reposts the poll, so a pass has
            // already set typeface to 1 by the next tick.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        rvlistvideo = (RecyclerView)findViewById(R.id.rv_listvideo);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        standardGSYVideoPlayer = (StandardGSYVideoPlayer)findViewById(R.id.video_player);

        getData();
    }

    private void getData() {
        // Requires both the serialized list and a "pos" value accepted by StringUtils.isHasZhi;
        // otherwise the player options, the list and every listener are left unset.
        if (getIntent().getSerializableExtra("jinRuPeiXBean") != null) {
            if (StringUtils.isHasZhi(getIntent().getStringExtra("pos"))) {
                VideoActivity.this.jinRuPeiXBean = (JinRuPeiXBean) getIntent().getSerializableExtra("jinRuPeiXBean");
                strPos = getIntent().getStringExtra("pos");
                // init() must run after jinRuPeiXBean and strPos are assigned above, because it
                // reads the current item's offset and URL.
                init();
                adapter = new VideoAdapter(this,jinRuPeiXBean.getData());
                rvlistvideo.setLayoutManager(new LinearLayoutManager(this));
                rvlistvideo.setAdapter(adapter);
                adapter.setOnItemClickLitener(this);
            }
        }
    }

    public void init() {

        tvTitle.setText("网络培训");

        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.setBottomShowProgressBar();
        // 检测旋转
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        //不自动开启横屏
        orientationUtils.setEnable(false);
        //设置参数
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        // getLearned() is taken as seconds already watched and converted to milliseconds, so a
        // value of 90 starts playback at 90000 ms.
        gsyVideoOption.setSeekOnStart(jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getLearned()*1000)
                .setIsTouchWiget(false)//全屏滑动是否控制快进快退，音量的调节
                .setRotateViewAuto(false)//设置是否屏幕旋转角度功能.设置为false,那么就可以由用户自己控制屏幕旋转
                .setLockLand(false)//一全屏就锁屏横屏
                .setAutoFullWithSize(true)//自动旋转时，横屏是全屏还是自适应宽高
                .setShowFullAnimation(false)//全屏时是否显示缩放动画，关闭后全屏会变快帧
                .setStartAfterPrepared(true) //准备好后是否开始播放
                .setNeedLockFull(true)//全屏是否横屏逻辑锁屏

                .setUrl(jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getMaterial().getUrl())//播放地址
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
                        // Leaving fullscreen restores the portrait layout through
                        // orientationUtils.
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
                Log.d("===VideoActivity","222:333");
                // Reports the position before switching to fullscreen, in whole seconds by integer
                // division; for example, 61500 ms is sent as "61".
                share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                standardGSYVideoPlayer.startWindowFullscreen(VideoActivity.this, true, true);
            }
        });
        // This callback is set on the player after build() and replaces the builder's one, so it
        // does that one's work too; progress reporting on stop and completion comes from here.
        standardGSYVideoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {
                Log.d("===VideoActivity","222:222");
                // Pressing the player's stop control reports the current position; pctype is left
                // as it is, so later pause and destroy still report.
                share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                Log.d("===VideoActivity","222:111");
                // pctype is set before overshare so that onPause and onDestroy, which follow the
                // finish() in overshare's success path, skip their own partial reports.
                // overshare's onError sets it back to 0.
                pctype=1;
        // Sends the full duration in seconds as the watched amount; for example, 240000 ms is sent
        // as "240".
        overshare(""+standardGSYVideoPlayer.getDuration() / 1000);

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("===VideoActivity","222:777");
                // pctype is set before reporting and finishing, so the onPause and onDestroy that
                // follow finish() do not send the position again.
                pctype=1;
                share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Rotation is restored first. If the player was in window fullscreen, backFromWindowFull
        // leaves it and the press ends there, with no report and the activity kept open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Past the fullscreen case the press closes the screen: the poll stops, the position is
        // reported, and pctype = 1 suppresses the reports in onPause and onDestroy.
        handler.removeCallbacks(runable);
        Log.d("===VideoActivity","222:666");
        share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
        pctype=1;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The position is read before onVideoPause below. The report is skipped once completion,
        // the back button or a back press has set pctype to 1.
        if (pctype==0){
            Log.d("===VideoActivity","222:555");
            share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
        }

        standardGSYVideoPlayer.getCurrentPlayer().onVideoPause();

        super.onPause();
        isPause = true;
        // Removing the tick stops verification checks while the activity is hidden, including
        // while a verification screen it started is on top.
        handler.removeCallbacks(runable);
    }

    @Override
    protected void onResume() {
        // Every resume reports without checking pctype, including the first one after onCreate and
        // the return from a verification screen.
        share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
        standardGSYVideoPlayer.getCurrentPlayer().onVideoResume(false);

        super.onResume();
        isPause = false;
        // The poll starts one second after each resume.
        handler.postDelayed(runable, 1000);

        Log.d("====VideoActivity", "1:2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(runable);

        // pctype is 0 here only if no completion, back button or back press marked the visit; in
        // that case a final position is sent before the player is released below.
        if (pctype==0){
            Log.d("===VideoActivity","222:444");
            share(""+standardGSYVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
        }

        // The player is released whether or not onPrepared ran.
        if (isPlay || standardGSYVideoPlayer.getCurrentPlayer() != null) {
            standardGSYVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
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
    public void videoClick(int position) {
        // Loads the tapped material; later progress reports go to it.
        strPos = "" + position;
        // typeface is not reset, so a verification already passed in this activity is not
        // requested again for the newly chosen material. The builder's start offset is not applied
        // to this setUp call.
        standardGSYVideoPlayer.setUp(jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getMaterial().getUrl(), true, "");
    }

    /**
     * 上报学习进度
     */
    private void share(String already) {
        // The body is built from the stored token and the ids of the item at strPos, read when the
        // call is made. After videoClick, reports therefore go to the newly chosen item; "already"
        // is the position in seconds as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(VideoActivity.this,"token",""));
        map.put("lpmId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getLpmId());
        map.put("materialId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getMaterial().getId());
        map.put("courseId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getCourse().getId());
        map.put("already", already);
        final String json = new Gson().toJson(map);

        OkGo.<String>post(new Urls().studyMaterialOne).tag(VideoActivity.this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        int code = jsonObject.getInteger("code");
                        // Code 99 follows the toast's meaning, a login on another device: every
                        // activity in MyApp.activities is finished, the stored preferences are
                        // cleared, and the login screen is started.
                        if (code == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            SPTools.INSTANCE.clear(VideoActivity.this);
                            Intent intent = new Intent(VideoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Code 0 needs no action here; any other code shows the server's "msg".
                        if (code == 0) {

                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }
    /**
     * Sends the same request as share() but is called when playback completes; only the success
     * and error handling differ.
     */
    private void overshare(String already) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(VideoActivity.this,"token",""));
        map.put("lpmId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getLpmId());
        map.put("materialId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getMaterial().getId());
        map.put("courseId", jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getCourse().getId());
        map.put("already", already);
        final String json = new Gson().toJson(map);

        OkGo.<String>post(new Urls().studyMaterialOne).tag(VideoActivity.this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        int code = jsonObject.getInteger("code");
                        if (code == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            SPTools.INSTANCE.clear(VideoActivity.this);
                            Intent intent = new Intent(VideoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        if (code == 0) {
                            // On success the material's URL opens in BdzyVideoActivity under this
                            // screen's title and this activity finishes; because pctype is already
                            // 1, the pause and destroy that follow send nothing.
                            Intent intent = new Intent(VideoActivity.this, BdzyVideoActivity.class);
                            intent.putExtra("title","网络培训");
                            intent.putExtra("path",jinRuPeiXBean.getData().get(Integer.parseInt(strPos)).getMaterial().getUrl());
                            startActivity(intent);
                            finish();
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Resetting pctype lets the next onPause or onDestroy report the position
                        // again, since completion was not recorded.
                        pctype = 0;
                        Toaster.show("网络异常，学习记录未提交");
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both verification results are handled alike. Success sets typeface to 1 so later ticks
        // skip verification, and it removes the pending tick. Any other result, including backing
        // out of the verification screen, closes this activity, whose pause and destroy then
        // report if pctype is still 0.
        switch (requestCode) {
            case Face_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d("====VideoActivity", "1:1");
                    typeface = 1;
                    handler.removeCallbacks(runable);
                } else {
                    finish();
                }
                break;
            case YZ_CODE:
                if (resultCode == RESULT_OK) {
                    Log.d("====VideoActivity", "1:1");
                    typeface = 1;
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
