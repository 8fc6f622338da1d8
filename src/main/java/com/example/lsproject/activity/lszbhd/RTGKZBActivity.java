/*
 * Runs a live interactive room session: it starts the SDK through RtComp, joins the room,
 * publishes the local camera and microphone, and shows the other participants' video in a
 * RecyclerView list plus one large view. Control runs from onCreate to RtComp.initWithGensee, then
 * onInited passes its parameter to rtSdk.initWithParam, onInit calls join, and onRoomJoin sets
 * self; video frames then arrive in onVideoDataRender. State shared by the callbacks is datalist
 * (one MyUserInfo per joined user), self, userInfovoide (whose frames fill the large view) and the
 * camera and mic flags. Every view change goes through gxUI, which posts to the UI thread. Errors,
 * a failed join and leaving all end in release(), which finishes the activity once the SDK reports
 * the release.
 */
package com.example.lsproject.activity.lszbhd;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.MyUserInfo;
import com.example.lsproject.tools.Toaster;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.net.RtComp;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtlib.ChatResource;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoViewEx;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RTGKZBActivity extends BaseActivity implements View.OnClickListener, RtComp.Callback, IRoomCallBack,
        IAudioCallBack, IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback, Notify_BeasAdapter.OnClick {

    private static final String TAG = "RTZBActivity";
    /**
     * Set only in onRoomJoin when errId is 0, and cleared in release(); null means "not in the
     * room", so onVideoDataRender drops frames and onBackPressed releases directly.
     */
    private UserInfo self;
    /**
     * Created in onCreate before initView because the click listeners registered there call it.
     */
    private RtSdk rtSdk;

    private GSVideoView videoCasting;
    private ImageView iv_camar;
    private ImageView iv_imc;
    private TextView tv_number;
    private ImageView iv_fzcamar;
    private LinearLayout ll_db;
    private LocalVideoViewEx localVideoViewEx;
    private Button btnPublish;
    private View v_zz;
    /**
     * User whose frames are drawn into videoCasting; equals self right after a successful join and
     * is changed by del.
     */
    private UserInfo userInfovoide;
    RecyclerView recyclerView;
    /**
     * Join parameter handed over in onInited; cleared again in onRoomLeave.
     */
    private String rtParam;


    /**
     * Component that drives SDK initialisation; its callback is detached and the reference dropped
     * in onBackPressed.
     */
    RtComp action;

    private boolean isSpeekerOpened = true;
    /**
     * The video and mic flags change only when an OnTaskRet reports the outcome, so the icons
     * drawn by gxUI 7 and 8 follow the confirmed device state.
     */
    private boolean isVideoOpened = true;
    private boolean isMicOpened = true;
    private static final int PERMISSION_RESULT_CODE = 10000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplegkzb);
        // Order matters: rtSdk must exist before initView wires listeners, and setLocalVideoView
        // runs after initView because localVideoViewEx is assigned there.
        rtSdk = new RtSdk();
        initView();
        rtSdk.setLocalVideoView(localVideoViewEx);
        // This activity is the RtComp callback; its onInited continues the start-up chain.
        action = new RtComp(getApplicationContext(), this);
        action.initWithGensee(DemoConfig.getIns().getInitParam());
        ChatResource.initChatResource(this);
        // Runtime permissions apply from API 23; missing ones are collected so that a single
        // request covers all of them.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> perms = new ArrayList<String>();
            /***
             *
             *音频 android.permission.RECORD_AUDIO
             *视频 android.permission.CAMERA
             *分享视频，文档 android.permission.WRITE_EXTERNAL_STORAGE
             */
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            int size = perms.size();
            // When every permission is already granted the list is empty and no request is made.
            if (size > 0) {
                String[] keys = new String[size];
                perms.toArray(keys);
                requestPermissions(keys, PERMISSION_RESULT_CODE);
            }
        }
    }

    /**
     * Picks the camera icon drawable, on when type is true and off otherwise, using the same
     * drawable as the error fallback; it is reached through gxUI case 7 on the UI thread.
     */
    private void ofcamar(Boolean type) {
        if (type) {
            Picasso
                    .get()
                    .load(R.drawable.rtzbxjon)
                    .error(R.drawable.rtzbxjon)
                    .into(iv_camar);
        } else {
            Picasso
                    .get()
                    .load(R.drawable.rtzbxjoff)
                    .error(R.drawable.rtzbxjoff)
                    .into(iv_camar);
        }
    }

    /**
     * Same pattern as ofcamar for the microphone icon, reached through gxUI case 8.
     */
    private void ofimc(Boolean type) {
        if (type) {
            Picasso
                    .get()
                    .load(R.drawable.rtmicon)
                    .error(R.drawable.rtmicon)
                    .into(iv_imc);
        } else {
            Picasso
                    .get()
                    .load(R.drawable.rtzbmcoff)
                    .error(R.drawable.rtzbmcoff)
                    .into(iv_imc);
        }
    }

    /**
     * One entry per user reported by onRoomUserJoin. The list is synchronized for single calls,
     * but iterating it still needs the explicit synchronized(datalist) blocks used below.
     */
    private List<MyUserInfo> datalist = Collections.synchronizedList(new ArrayList<>());

    private Notify_BeasAdapter notify_beasAdapter;

    /**
     * Looks up the views, sets up the list with a single column, configures the local capture view
     * and wires the camera switch, close, camera toggle and mic toggle buttons.
     */
    private void initView() {

        iv_camar = findViewById(R.id.iv_camar);
        iv_fzcamar = findViewById(R.id.iv_fzcamar);
        iv_imc = findViewById(R.id.iv_imc);
        ll_db = findViewById(R.id.ll_db);
        // The ll_db panel starts hidden and is hidden again once join succeeds.
        ll_db.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_view);
        tv_number = findViewById(R.id.tv_number);
        //提示的adapter
        notify_beasAdapter = new Notify_BeasAdapter(R.layout.item_trsdk);
        notify_beasAdapter.setInterface(this);
        notify_beasAdapter.openLoadAnimation();
        //提示的布局配置
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //设置适配器
        recyclerView.setAdapter(notify_beasAdapter);
        // datalist is still empty at this point, so the adapter starts with no rows.
        notify_beasAdapter.replaceData(datalist);


        videoCasting = (GSVideoView) findViewById(R.id.surface_casting_cus);
        videoCasting.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);

        localVideoViewEx = (LocalVideoViewEx) findViewById(R.id.surface_casting_cus1);
        // Local capture is configured at 480x640 with hardware encoding and orientation 1.
        localVideoViewEx.setVideoSize(480, 640);
        localVideoViewEx.setHardEncode(true);
        localVideoViewEx.setOrientation(1);

        localVideoViewEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //切换摄像头
        findViewById(R.id.iv_fzcamar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After switching cameras the view is registered with rtSdk again.
                localVideoViewEx.doCameraSwitch();
                rtSdk.setLocalVideoView(localVideoViewEx);
            }
        });
        //关闭页面
        findViewById(R.id.iv_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes through onBackPressed, which either leaves the room or releases the SDK,
                // depending on whether self is set.
                onBackPressed();
                finish();

            }
        });
        //是否上传视频
        findViewById(R.id.iv_camar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles according to the confirmed flag. A false return means the request was
                // not accepted, and a false ret in the callback means it failed; both only toast,
                // and the flag and icon change only on success.
                if (isVideoOpened) {
                    if (!rtSdk.videoCloseCamera(new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean ret, int err, String desc) {
                            if (ret) {
                                isVideoOpened = false;
                                toast("关闭本地视频成功");
                                gxUI(7, new MyUserInfo(), 0);
                            } else {
                                toast("关闭本地视频失败");
                            }
                        }
                    })) {
                        toast("关闭本地视频失败");
                    }
                } else {
                    if (!rtSdk.videoOpenCamera(new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean ret, int errId, String errInfo) {
                            if (ret) {
                                isVideoOpened = true;
                                gxUI(7, new MyUserInfo(), 0);
                                toast("打开本地视频成功");
                            } else {
                                toast("打开本地视频失败");
                            }
                        }
                    })) {
                        toast("打开本地视频失败");
                    }
                }
            }
        });
        //语音
        findViewById(R.id.iv_imc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle scheme as the camera: the flag and the icon (gxUI 8) change only
                // when the SDK confirms the result.
                if (isMicOpened) {
                    if (!rtSdk.audioCloseMic(new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean ret, int errId, String errInfo) {
                            if (ret) {
                                isMicOpened = false;
                                toast("关闭mic成功");
                                gxUI(8, new MyUserInfo(), 0);
                            } else {
                                toast("关闭mic失败");
                            }
                        }

                    })) {
                        toast("关闭扬声器失败");
                    }

                } else {
                    if (!rtSdk.audioOpenMic(new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean ret, int err, String desc) {
                            if (ret) {
                                isMicOpened = true;
                                toast("打开mic成功");
                                gxUI(8, new MyUserInfo(), 0);
                            } else {
                                toast("打开mic失败");
                            }
                        }
                    })) {
                        toast("打开mic失败");
                    }
                }
            }
        });

    }

    /**
     * Set by del when the chosen user already has video; onVideoDataRender clears it after that
     * user's next frame and refreshes the whole list once.
     */
    boolean sxtype = false;

    @Override
    public void del(MyUserInfo userInfo) {
        boolean isup = userInfo.isIsup();
        if (isup) {
            sxtype = true;
            userInfovoide = userInfo.getUserInfo();
        } else {
            userInfovoide = self;
        }
    }

    @Override
    public void onClick(View v) {
        // The publish button sets room publishing and recording to running, activates this user's
        // own video, then hides itself.
        switch (v.getId()) {
            case R.id.btnPublish:
                rtSdk.roomPublish(State.S_RUNNING.getValue(), null);
                rtSdk.roomRecord(State.S_RUNNING.getValue(), null);
                rtSdk.videoActive(self.getId(), true, null);
                btnPublish.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 视频加入确认回调：打开摄像头、麦克风和扬声器
     */
    @Override
    public void onVideoJoinConfirm(boolean bSuc) {
        rtSdk.videoOpenCamera(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int errId, String errInfo) {
                if (!ret) {
                    isVideoOpened = false;
                    gxUI(7, new MyUserInfo(), 0);
                    toast("打开摄像头失败");
                } else {
                    isVideoOpened = true;
                    gxUI(7, new MyUserInfo(), 0);
                }
            }

        });
        rtSdk.audioOpenMic(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
                if (b) {
                    isMicOpened = true;
                    gxUI(8, new MyUserInfo(), 0);
                } else {
                    isMicOpened = false;
                    toast("打开mic失败");
                    gxUI(8, new MyUserInfo(), 0);
                }
            }
        });
        rtSdk.audioOpenSpeaker(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
                if (b)
                    isSpeekerOpened = true;
                else {
                    isSpeekerOpened = false;
                    toast("打开扬声器失败");
                }
            }
        });
    }

    /**
     * 视频加入回调：显示该用户的视频
     */
    @Override
    public void onVideoJoin(UserInfo userInfo) {
        // A null user is ignored.
        if (userInfo == null)
            return;
        // Asks the SDK to show this user's video; the frames then come through onVideoDataRender.
        rtSdk.displayVideo(userInfo.getUserId(), null);

    }

    /**
     * 视频取消显示回调：将该用户标记为无视频并刷新列表项
     */
    @Override
    public void onVideoUndisplay(long nUserId) {
        // Finds the first entry with this user id, marks it as having no video and redraws only
        // that row; nothing happens if the id is not in the list.
        synchronized (datalist) {
            for (int i = 0; i < datalist.size(); i++) {
                if (datalist.get(i).getUserInfo().getUserId() == nUserId) {
                    datalist.get(i).setIsup(false);
                    gxUI(3, datalist.get(i), i);
                    break;
                }
            }
        }
    }

    /**
     * SDK需要加入参数
     *
     * @param param SDK加入参数
     */
    @Override
    public void onInited(String param) {
        // Stores the parameter and starts rtSdk with this activity as the room callback; the
        // outcome arrives in onInit.
        this.rtParam = param;
        GenseeLog.d(TAG, param);
        rtSdk.initWithParam("", param, this);
    }

    /**
     * SDK初始化完成回调
     * 通过加入参数，加入SDK
     *
     * @param success 是否初始化成功
     */
    @Override
    public void onInit(boolean success) {
        GenseeLog.d(TAG, "OnInit = " + success);
        // On success the video, audio, lod and as callbacks are registered before join is called;
        // on failure nothing further happens here.
        if (success) {
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setLodCallBack(this);
            rtSdk.setAsCallBack(this);
            rtSdk.join(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int errNo, String desc) {
                    GenseeLog.i("join ret = " + ret);
                    if (ret) {
                        // Uses self, which onRoomJoin sets when errId is 0, to display this user's
                        // own video.
                        ll_db.setVisibility(View.GONE);
                        rtSdk.displayVideo(self.getId(), null);
                    } else {
                        toast("加入失败");
                    }
                }
            });
        }
    }

    /**
     * 视频数据回调：渲染画面并更新对应用户的列表项
     */
    @Override
    public void onVideoDataRender(long userid, int width, int height, int rotation, float f,
                                  byte[] data) {

        // Frames that arrive before a successful join, or after release(), are dropped.
        if (self == null)
            return;
        // Frames for this fixed id always go to the large view, whichever user is selected.
        if (9151314442816847872L == userid) {
            videoCasting.onReceiveFrame(data, width, height);
        } else {


            // With self selected, the large view is hidden and the camera buttons are shown (type
            // 5). Otherwise the large view is shown, the camera buttons are hidden (type 6), and
            // only the selected user's frames are drawn into it. Example: userInfovoide has id 42,
            // so a frame for 42 is drawn while a frame for 43 only updates its list row.
            if (userInfovoide.equals(self)) {
                // Types 5 and 6 ignore the entry, so no list entry is needed here.
                gxUI(5, null, 0);
            } else {
                gxUI(6, null, 0);
                if (userInfovoide.getUserId() == userid) {
                    videoCasting.onReceiveFrame(data, width, height);
                    // The first frame after del chose a user with video triggers one full list
                    // refresh.
                    if (sxtype) {
                        sxtype = false;
                        gxUI(2, null, 0);
                    }
                }
            }
        }


        // Every frame is also stored in its user's entry, together with its size, and the entry is
        // marked as having video; only that row is redrawn. An id with no entry changes nothing.
        synchronized (datalist) {
            for (int i = 0; i < datalist.size(); i++) {
                if (datalist.get(i).getUserInfo().getUserId() == userid) {
                    datalist.get(i).setIsup(true);
                    datalist.get(i).setData(data);
                    datalist.get(i).setWidth(width);
                    datalist.get(i).setHeight(height);
                    gxUI(3, datalist.get(i), i);
                    break;
                }
            }
        }
    }

    /**
     * 房间（课堂）用户加入回调
     *
     * @param userInfo 用户详细信息，含各用户id，用户名称、角色、joinTime等
     */
    @Override
    public void onRoomUserJoin(UserInfo userInfo) {
        // Adds an entry without video, requests the user's video, and gxUI 1 updates the count and
        // rebuilds the layout with one span per user; three joined users give three spans.
        if (userInfo != null) {
            GenseeLog.d(TAG, "onRoomUserJoin " + userInfo);
            toast(userInfo.getName() + ":已加入");//提示
            rtSdk.displayVideo(userInfo.getUserId(), null);//显示该用户视频
            //添加数据模型
            MyUserInfo models = new MyUserInfo();
            models.setUserInfo(userInfo);
            models.setIsup(false);
            datalist.add(models);
            gxUI(1, models, 0);
        }
    }

    @Override
    public void onRoomUserLeave(UserInfo userInfo) {
        if (userInfo != null) {
            //弹窗提示该用户已经离开
            toast(userInfo.getName() + ":已离开");
            //离开这个用户就unDisplayVideo
            rtSdk.unDisplayVideo(userInfo.getUserId(), null);
            //遍历数据模型删除
            synchronized (datalist) {
                // Removes every entry whose UserInfo equals the leaving user; this compares with
                // equals, not by user id.
                for (Iterator<MyUserInfo> iterator = datalist.iterator(); iterator.hasNext(); ) {
                    // 获得下一个元素
                    UserInfo next = iterator.next().getUserInfo();
                    System.out.println(next);
                    if (userInfo.equals(next)) {
                        iterator.remove();
                    }
                }
            }
            // Refreshes the count, the span count and the adapter data from datalist.
            gxUI(2, null, 0);
        }
    }


    /**
     * Single entry point for view updates, run on the UI thread. Types: 1 add a user, 2 full
     * refresh, 3 redraw row position, 4 show the list, 5 large view off, 6 large view on, 7 camera
     * icon, 8 mic icon; any other value does nothing. myUserInfo is read only by type 1 and
     * position only by type 3, and datalist is read when the Runnable runs, not when gxUI is
     * called.
     */
    public void gxUI(final int type, MyUserInfo myUserInfo, final int position) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        tv_number.setText("" + datalist.size());
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(datalist.size(), StaggeredGridLayoutManager.VERTICAL));
                        notify_beasAdapter.addData(myUserInfo);
                        break;
                    case 2:
                        tv_number.setText("" + datalist.size());
                        // StaggeredGridLayoutManager rejects a span count below 1, so once the
                        // last user leaves the list falls back to one column.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(Math.max(1, datalist.size()), StaggeredGridLayoutManager.VERTICAL));
                        notify_beasAdapter.replaceData(datalist);
                        break;
                    case 3:
                        notify_beasAdapter.notifyItemChanged(position);
                        break;
                    case 4:
                        recyclerView.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        videoCasting.setVisibility(View.GONE);
                        iv_fzcamar.setVisibility(View.VISIBLE);
                        iv_camar.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        videoCasting.setVisibility(View.VISIBLE);
                        iv_fzcamar.setVisibility(View.GONE);
                        iv_camar.setVisibility(View.GONE);
                        break;
                    case 7:
                        ofcamar(isVideoOpened);
                        break;
                    case 8:
                        ofimc(isMicOpened);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * SDK错误回调
     */
    @Override
    public void onErr(int errId) {
        GenseeLog.d(TAG, "onErr = " + errId);
        switch (errId) {
            case -104:
                toast("请检查网络");
                break;
            case 0:
                toast("直播间不存在");
                break;
            case 4:
                toast("口令错误");
                break;
            case 6:
                toast("直播未开启");
                break;
            case -108:
                toast("第三方认证失败");
                break;
            case -107:
                toast("initParam 不正确");
                break;
            case -106:
                toast("请选择正确服务类型（webcast meeting training）");
                break;
            case -101:
                toast("连接超时，请重试");
                break;
            case -100:
                toast("domain不正确");
                break;
            default:
                toast("初始化错误，错误码：" + errId + ",请查对");
        }
        release();
    }

    /**
     * 进房间回调
     */
    @Override
    public void onRoomJoin(int errId, UserInfo userInfo, boolean success) {
        // Only errId 0 records self and the large-view user; any other code, including ones
        // without a message here, releases the SDK and closes the activity.
        GenseeLog.d(TAG, "onRoomJoin = " + errId + " self " + userInfo);

        switch (errId) {
            case -1:
                toast("加入参数错误");
                break;
            case 0:
                self = userInfo;
                userInfovoide = userInfo;
                toast("加入成功");
                break;
            case 2:
                toast("直播间（课堂）被锁定");
                break;
            case 3:
                toast("组织者已经加入（老师已经加入）");
                break;
            case 4:
                toast("人数已满");
                break;
            case 5:
                toast("音频编码不匹配");
                break;
        }
        if (errId != 0) {
            release();
        }
    }

    /**
     * 房间退出回调
     */
    @Override
    public void onRoomLeave(int errId) {
        // Clears the join parameter, shows a reason for codes 1 to 3, and releases in every case.
        GenseeLog.d(TAG, "onRoomLeave = " + errId);
        rtParam = null;
        switch (errId) {
            case 1:
                toast("被踢出直播（课堂）");
                break;
            case 2:
                toast("超时，直播(课堂已过期)");
                break;
            case 3:
                toast("直播（课堂）已经关闭");
                break;
        }
        release();
    }

    /**
     * self is cleared first so frames and back presses arriving meanwhile see "not in the room";
     * the activity finishes on the UI thread once the release callback fires, whatever its result.
     */
    private void release() {
        self = null;
        release(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ret, int errId, String desc) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RTGKZBActivity.this.finish();
                    }
                });

            }
        });
    }

    /**
     * Overload that passes the caller's completion callback straight to rtSdk.release.
     */
    private void release(OnTaskRet onTaskRet) {
        rtSdk.release(onTaskRet);
    }

    @Override
    public void onRoomReconnecting() {
        toast("正在重连中");
    }

    @Override
    public ServiceType getServiceType() {
        // The service type this activity reports for the session is WEBCAST.
        return ServiceType.WEBCAST;
    }


    /**
     * Toaster.show runs on the UI thread, so callbacks on any thread can use toast.
     */
    private void toast(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toaster.show(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (null != action) {
            action.setCallback(null);
            action = null;
        }
        if (null == self) {
            release();
            super.onBackPressed();
            return;
        }
        if (getFragmentManager().getBackStackEntryCount() > 2) {
            super.onBackPressed();
            return;
        }
        leaveCast();
    }

    private void leaveCast() {
        // Leaves the room with false and without a completion callback; the outcome is reported
        // through onRoomLeave.
        rtSdk.leave(false, null);
    }

    @Override
    protected void onDestroy() {
        // The room is also left when the activity is destroyed.
        super.onDestroy();
        leaveCast();
    }

    private void Carmer(boolean isAdd) {
    }

    /**
     * The callbacks from here down are required by the implemented interfaces; those with no body
     * leave their events without any effect on the screen or on state.
     */
    @Override
    public void onRoomWebLayoutChange(int layoutType) {
    }

    @Override
    public void onAudioJoinConfirm(boolean chatConfirm) {
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean b) {
    }

    @Override
    public void onVideoLeave(long l) {

    }

    @Override
    public void onVideoCameraClosed() {

    }

    @Override
    public void onVideoCameraOpened() {

    }

    @Override
    public void onVideoCameraAvailiable(boolean b) {

    }

    /**
     * Display of a user's video is not handled here; onVideoJoin requests display and the frames
     * are handled in onVideoDataRender.
     */
    @Override
    public void onVideoDisplay(UserInfo userInfo) {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioLevel(int i, long l) {

    }

    @Override
    public void onAudioMicAvailable(boolean b) {

    }

    @Override
    public void onChatJoinConfirm(boolean b) {

    }

    @Override
    public void onChatEnable(boolean b) {

    }

    @Override
    public void onChatMode(int i) {

    }

    /**
     * Chat messages are received but not shown, although ChatResource is initialised in onCreate.
     */
    @Override
    public void onChatMessage(ChatMsg chatMsg) {

    }

    @Override
    public void onChatCensor(long l, String s) {

    }

    @Override
    public void onAsBegin(long l) {

    }

    @Override
    public void onAsEnd() {

    }

    @Override
    public void onAsData(byte[] bytes, int i, int i1) {

    }

    @Override
    public void onAsJoinConfirm(boolean b) {

    }

    @Override
    public void onRoomBroadcastMsg(String s) {

    }

    @Override
    public void onRoomData(String s, long l) {

    }

    @Override
    public void onNetworkBandwidth(int i, int i1) {

    }

    @Override
    public void onNetworkReport(byte b) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onLessonTimerStart(long l) {

    }

    @Override
    public void onLessonTimerPaused(boolean b) {

    }

    @Override
    public void onRoomPhoneServiceStatus(boolean b) {

    }

    @Override
    public void onRoomPhoneCallingStatus(String s, int i, int i1) {

    }

    @Override
    public void onSettingSet(String s, int i) {

    }

    @Override
    public void onSettingSet(String s, String s1) {

    }

    /**
     * Setting queries always answer 0 for the int form and null for the string form.
     */
    @Override
    public int onSettingQuery(String s, int i) {
        return 0;
    }

    @Override
    public String onSettingQuery(String s) {
        return null;
    }

    @Override
    public Context onGetContext() {
        // Gives the SDK this activity as its Context.
        return this;
    }

    @Override
    public void onFreeMode(boolean b) {

    }

    @Override
    public void onJoin(boolean b) {

    }

    @Override
    public void onLottery(byte b, String s) {

    }

    @Override
    public void OnUpgradeNotify(String s) {

    }

    @Override
    public void onLodAdd(LiveodItem liveodItem) {

    }

    @Override
    public void onLodRemove(String s) {

    }

    @Override
    public void onLodStart(LiveodItem liveodItem) {

    }

    @Override
    public void onLodStop(LiveodItem liveodItem) {

    }

    @Override
    public void onLodPause(LiveodItem liveodItem) {

    }

    @Override
    public void onLodPlaying(LiveodItem liveodItem) {

    }

    @Override
    public void onLodSkip(LiveodItem liveodItem) {

    }

    @Override
    public void onLodFailed(String s) {

    }

    @Override
    public void onQaQuestion(QaQuestion qaQuestion, int i) {

    }

    @Override
    public void onQaJoinConfirm(int i) {

    }

    @Override
    public void onQaSettingUpdate(boolean b, boolean b1, boolean b2) {

    }

    /**
     * User updates are ignored, so list entries keep the UserInfo they had at onRoomUserJoin.
     */
    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {

    }

    @Override
    public void onRoomLock(boolean b) {

    }

    /**
     * Publish and record state changes are not shown; the publish button hides itself as soon as
     * it is clicked.
     */
    @Override
    public void onRoomPublish(State state) {

    }

    @Override
    public void onRoomRecord(State state) {

    }

    @Override
    public void onRoomHandup(long l, String s) {

    }

    @Override
    public void onRoomHanddown(long l) {

    }

    @Override
    public void onRoomRollcall(int i) {

    }

    @Override
    public void onRoomRollcallAck(long l) {

    }
}
