/*
 * Joins a Gensee live-broadcast room as a webcast participant, sends the local camera and
 * microphone, and shows the other room members in a list with one main video view. Start-up is a
 * chain of callbacks: onCreate starts RtComp, onInited hands its parameter to RtSdk.initWithParam,
 * onInit registers the callbacks and joins, and onRoomJoin stores the joined user as self. Frames
 * arrive in onVideoDataRender, which sends them to the main GSVideoView or into the matching entry
 * of datalist. Every UI change from an SDK callback goes through gxUI or toast on the UI thread.
 * Errors, a refused join or a leave event all end in release(), which finishes the activity.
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
import android.view.View.OnClickListener;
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

//直播逻辑类
public class RTKSZBNewActivity extends BaseActivity implements View.OnClickListener,RtComp.Callback, IRoomCallBack, IAudioCallBack,
        IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback, Notify_BeasAdapter.OnClick {
	private static final String TAG = "RTZBActivity";
	
	/**
	 * Created in onCreate before initView, because the click listeners built there and every SDK
	 * step afterwards use this one instance.
	 */
	private RtSdk rtSdk;
	/**
	 * Null until onRoomJoin reports code 0, and set back to null by release(); onVideoDataRender
	 * and onBackPressed use it as the "joined" test.
	 */
	private UserInfo self;

	/**
	 * Request code passed to requestPermissions in onCreate.
	 */
	private static final int PERMISSION_RESULT_CODE = 10000;
	/**
	 * These three flags change only inside OnTaskRet callbacks, so they follow what the SDK
	 * reported rather than what was requested.
	 */
	private boolean isSpeekerOpened = true;
	private boolean isVideoOpened = true;
	private boolean isMicOpened = true;
	
	private String rtParam;
	/**
	 * A synchronized list written by SDK callbacks; loops over it take its lock explicitly,
	 * because a synchronized list only protects single calls and not iteration.
	 */
	private List<MyUserInfo> datalist=Collections.synchronizedList(new ArrayList<>());

	/**
	 * The user whose frames go to the main view: set to self on join and changed by del when a
	 * list item is tapped.
	 */
	private UserInfo userInfovoide;
	private Button btnPublish;
	private GSVideoView videoCasting;


	private Notify_BeasAdapter notify_beasAdapter;
	RecyclerView recyclerView;
	private TextView tv_number;
	private ImageView iv_camar;
	private ImageView iv_fzcamar;
	private ImageView iv_imc;
	private LinearLayout ll_db;
	private LocalVideoViewEx localVideoViewEx;
	private View v_zz;

	/**
	 * Order matters: initView must run before setLocalVideoView because localVideoViewEx is looked
	 * up there, and RtComp.initWithGensee must run last because its result comes back through
	 * onInited.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplegkzb);
		rtSdk = new RtSdk();
		initView();
		rtSdk.setLocalVideoView(localVideoViewEx);
		action = new RtComp(getApplicationContext(), this);
		action.initWithGensee(DemoConfig.getIns().getInitParam());
		ChatResource.initChatResource(this);

		// android Sdk >= 23时，获取Audio和Vedio的权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only permissions not yet granted are collected, and all of them are requested in one
			// call; if all three are held, no request is made.
			List<String> permissions = new ArrayList<String>();
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			int permissionsSize = permissions.size();
			if (permissionsSize > 0) {
				String[] permissionsArr = new String[permissionsSize];
				permissions.toArray(permissionsArr);
				requestPermissions(permissionsArr, PERMISSION_RESULT_CODE);
			}
		}

	}


	/**
	 * Sets the camera icon from the state; the same drawable is used as the error image, so a
	 * failed load still shows the correct state.
	 */
	private void ofcamar(Boolean isOn) {
		if (isOn) {
			Picasso.get().load(R.drawable.rtzbxjon).error(R.drawable.rtzbxjon).into(iv_camar);

		} else {
			Picasso.get().load(R.drawable.rtzbxjoff).error(R.drawable.rtzbxjoff).into(iv_camar);
		}
	}

	private void ofimc(Boolean isOn) {
		if (isOn) {
			Picasso.get().load(R.drawable.rtmicon).error(R.drawable.rtmicon).into(iv_imc);
		} else {
			Picasso.get().load(R.drawable.rtzbmcoff).error(R.drawable.rtzbmcoff).into(iv_imc);
		}
	}


	/**
	 * Looks up the views and wires the adapter and the buttons; the list starts with one span and
	 * the current, empty, datalist.
	 */
	private void initView() {
		iv_camar = (ImageView) findViewById(R.id.iv_camar);
		iv_fzcamar = (ImageView) findViewById(R.id.iv_fzcamar);
		iv_imc = (ImageView) findViewById(R.id.iv_imc);
		ll_db = (LinearLayout) findViewById(R.id.ll_db);
		ll_db.setVisibility(View.GONE);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		tv_number = (TextView) findViewById(R.id.tv_number);
		notify_beasAdapter = new Notify_BeasAdapter(R.layout.item_trsdk);
		notify_beasAdapter.setInterface(this);
		notify_beasAdapter.openLoadAnimation();
		// One span at first; gxUI later sets the span count to the number of list entries.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(notify_beasAdapter);
		notify_beasAdapter.replaceData(datalist);
		videoCasting = (GSVideoView) findViewById(R.id.surface_casting_cus);
		videoCasting.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
		localVideoViewEx = (LocalVideoViewEx) findViewById(R.id.surface_casting_cus1);
		//调整手机输出的分辨率
		localVideoViewEx.setVideoSize(480, 640);
		localVideoViewEx.setHardEncode(true);
		localVideoViewEx.setOrientation(1);//竖屏
		localVideoViewEx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// After switching cameras the local view is passed to the SDK again, so the SDK sends
		// video from the new camera.
		findViewById(R.id.iv_fzcamar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				localVideoViewEx.doCameraSwitch();
				rtSdk.setLocalVideoView(localVideoViewEx);
			}
		});
		findViewById(R.id.iv_off).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});

		// Toggles the camera in two steps: a false return means the task never started and fails
		// at once, while a true return leaves the outcome to onTaskRet, which alone flips
		// isVideoOpened and the icon.
		findViewById(R.id.iv_camar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开关闭本地视频
				if (isVideoOpened) {
					if (!rtSdk.videoCloseCamera(new OnTaskRet() {
						@Override
						public void onTaskRet(boolean isOk, int retCode, String retMsg) {
							if (isOk) {
								isVideoOpened = false;
								toast("关闭本地视频成功");
								ofcamar(isVideoOpened);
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
						public void onTaskRet(boolean isOk, int retCode, String retMsg) {
							if (isOk) {
								isVideoOpened = true;
								ofcamar(isVideoOpened);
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


		// Same two-step toggle for the microphone, driven by isMicOpened.
		findViewById(R.id.iv_imc).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开关闭MIC
				if (isMicOpened) {
					if (!rtSdk.audioCloseMic(new OnTaskRet() {
						@Override
						public void onTaskRet(boolean isOk, int retCode, String retMsg) {
							if (isOk) {
								isMicOpened = false;
								toast("关闭mic成功");
								ofimc(isMicOpened);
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
						public void onTaskRet(boolean isOk, int retCode, String retMsg) {
							if (isOk) {
								isMicOpened = true;
								toast("打开mic成功");
								ofimc(isMicOpened);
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
	 * Adapter callback for a list item: if that user is up, their video becomes the main view and
	 * sxtype asks for one list refresh on their next frame; otherwise the main view falls back to
	 * self.
	 */
	@Override
	public void del(MyUserInfo video) {
		if (video.isIsup()) {
			sxtype = true;
			userInfovoide = video.getUserInfo();
		} else {
			userInfovoide = self;
		}
	}
	/**
	 * One-shot flag set by del and cleared by the first frame from the chosen user in
	 * onVideoDataRender.
	 */
	boolean sxtype = false;

	/**
	 * Only btnPublish is handled: it starts publishing and recording, activates the own video and
	 * hides the button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPublish:
				toast("开始直播");
				rtSdk.roomPublish(State.S_RUNNING.getValue(), null);
				rtSdk.roomRecord(State.S_RUNNING.getValue(), null);
				rtSdk.videoActive(self.getId(), true, null);
				btnPublish.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Opens camera, mic and speaker whatever arg0 says; the flags and icons are set on both
	 * success and failure, so they show the real result.
	 */
	@Override
	public void onVideoJoinConfirm(boolean arg0) {// 同意上台
		rtSdk.videoOpenCamera(new OnTaskRet() {
			@Override
			public void onTaskRet(boolean isOk, int retCode, String retMsg) {
				if (isOk) {
					isVideoOpened = true;
					ofcamar(isVideoOpened);
				} else {
					isVideoOpened = false;
					ofcamar(isVideoOpened);
					toast("打开摄像头失败");
				}
			}
		});

		rtSdk.audioOpenMic(new OnTaskRet() {
			@Override
			public void onTaskRet(boolean isOk, int retCode, String retMsg) {
				if (isOk) {
					isMicOpened = true;
					ofimc(isMicOpened);
				} else {
					isMicOpened = false;
					toast("打开mic失败");
					ofimc(isMicOpened);
				}
			}
		});
		rtSdk.audioOpenSpeaker(new OnTaskRet() {// 打开扬声器
			@Override
			public void onTaskRet(boolean isOk, int retCode, String retMsg) {
				if (isOk) {
					isSpeekerOpened = true;
				} else {
					isSpeekerOpened = false;
					toast("打开扬声器失败");
				}
			}
		});
	}

	@Override
	public void onVideoJoin(UserInfo arg0) {
		// 同台列表中有人上台；设置video有效性，确保有视频时能看到视频
		if (arg0 == null) {
			return;
		}
		rtSdk.displayVideo(arg0.getUserId(), null);
	}

	@Override
	public void onVideoActived(UserInfo arg0, boolean arg1) {
		// 同台列表中有人上台；设置video有效性，确保有视频时能看到视频
		rtSdk.displayVideo(arg0.getUserId(), null);
	}

	@Override
	public void onVideoUndisplay(long userID) {// 用户下台
		// Finds the first entry for userID, marks it down and redraws only that row (gxUI code 3).
		synchronized (datalist) {
			for (int i = 0; i < datalist.size(); i++) {
				if (datalist.get(i).getUserInfo().getUserId() == userID) {
					datalist.get(i).setIsup(false);
					gxUI(3, datalist.get(i), i);
					break;
				}
			}
		}
	}

	@Override
	public void onInited(String param) {
		// Second stage of start-up: the parameter from RtComp is passed to RtSdk, which answers
		// through onInit.
		this.rtParam = param;
		GenseeLog.d(TAG, param);
		rtSdk.initWithParam("", param, this);
	}

	@Override
	public void onInit(boolean isOK) {
		GenseeLog.d(TAG, "OnInit = " + isOK);
		// Callbacks are registered before join so they are set up before any room events arrive;
		// on a failed init nothing further happens.
		if (isOK) {
			rtSdk.setVideoCallBack(this);
			rtSdk.setAudioCallback(this);
			rtSdk.setLodCallBack(this);
			rtSdk.setAsCallBack(this);
			rtSdk.join(new OnTaskRet() {

				@Override
				public void onTaskRet(boolean isOk, int id, String desc) {
					GenseeLog.i("join ret = " + isOk);
					if (!isOk) {
						// 加入失败处理
						toast("加入失败");
					} else {
						// 加入成功处理
						ll_db.setVisibility(View.GONE);
						// On a successful join the own video is activated and displayed.
						rtSdk.videoActive(self.getId(), true, null);
						rtSdk.displayVideo(self.getId(), null);
					}
				}
			});
		}
	}
	//获取直播图像
	@Override
	public void onVideoDataRender(long userId, int width, int height, int rotate, float dataScale, byte[] data) {
		// Frames are ignored until onRoomJoin has stored self, and again once release() has
		// cleared it.
		if (self == null) {
			return;
		}
		// Frames for this fixed user id always go to the main view, whatever userInfovoide is.
		if (9151314442816847872L == userId) {
			videoCasting.onReceiveFrame(data, width, height);
		} else {
			// When the main view is set to self, videoCasting is hidden and the camera-switch
			// button shown (code 5); otherwise the reverse (code 6), and only the chosen user's
			// frames are drawn. Example: tapping user 42 while up sets sxtype; the next frame from
			// 42 is drawn and posts one full refresh (code 2). Codes 5 and 6 are posted on every
			// frame.
			if (userInfovoide.equals(self)) {
				gxUI(5, null, 0);
			} else {
				gxUI(6, null, 0);
				if (userInfovoide.getUserId() == userId) {
					videoCasting.onReceiveFrame(data, width, height);
					if (sxtype) {
						sxtype = false;
						gxUI(2, null, 0);
					}
				}
			}
		}
		// Then the matching list entry, if any, is marked up, holds the latest frame and its size,
		// and only its row is redrawn.
		synchronized (datalist) {
			for (int i = 0; i < datalist.size(); i++) {
				if (datalist.get(i).getUserInfo().getUserId() == userId) {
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
	//有人加入了
	@Override
	public void onRoomUserJoin(UserInfo userInfo) {
		// A new member is asked for display and added to the list as down; gxUI code 1 adds the
		// same object to the adapter and sets one span per entry.
		if (userInfo != null) {
			GenseeLog.d(TAG, "onRoomUserJoin " + userInfo);
			toast(userInfo.getName() + ":已加入");
			rtSdk.displayVideo(userInfo.getUserId(), null);
			MyUserInfo myUserInfo = new MyUserInfo();
			myUserInfo.setUserInfo(userInfo);
			myUserInfo.setIsup(false);
			datalist.add(myUserInfo);
			gxUI(1, myUserInfo, 0);

		}
	}

	@Override
	public void onRoomUserLeave(UserInfo userInfo) {
		if (userInfo != null) {
			toast(userInfo.getName() + ":已离开");
			rtSdk.unDisplayVideo(userInfo.getUserId(), null);
			// Removes every entry equal to the leaving user while holding the list lock, then
			// rebuilds the list with code 2.
			synchronized (datalist) {
				Iterator<MyUserInfo> it = datalist.iterator();
				while (it.hasNext()) {
					UserInfo next = it.next().getUserInfo();
					System.out.println(next);
					if (userInfo.equals(next)) {
						it.remove();
					}
				}
			}
			gxUI(2, null, 0);
		}
	}

	/**
	 * potion selects the action: 1 adds one item, 2 rebuilds from datalist, 3 redraws row
	 * position, 4 shows the list, 5 and 6 switch between local preview and videoCasting. The
	 * Runnable reads datalist when it runs, not when it is posted.
	 */
	public void gxUI(int potion, MyUserInfo myUserInfo, int position) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (potion) {
					case 1:
						tv_number.setText("" + datalist.size());
						recyclerView.setLayoutManager(new StaggeredGridLayoutManager(datalist.size(), StaggeredGridLayoutManager.VERTICAL));
						notify_beasAdapter.addData(myUserInfo);
						break;
					case 2:
						tv_number.setText("" + datalist.size());
						// Math.max keeps at least one span: when the last member leaves, size 0
						// gives span count 1.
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
						break;
					case 6:
						videoCasting.setVisibility(View.VISIBLE);
						iv_fzcamar.setVisibility(View.GONE);
						break;
				}
			}
		});
	}


	@Override
	public void onRoomPublish(State state) {
	}

	@Override
	public void onRoomRecord(State state) {
	}

	@Override
	public void onRoomRollcall(int timeOutSec) {
	}

	@Override
	public void onRoomRollcallAck(long userId) {
	}

	@Override
	public void onRoomBroadcastMsg(String message) {

	}

	@Override
	public void onRoomUserUpdate(UserInfo userInfo) {
	}

	@Override
	public void onRoomData(String data, long senderId) {

	}

	@Override
	public void onRoomHandup(long userId, String name) {

	}

	@Override
	public void onRoomHanddown(long userId) {

	}

	@Override
	public void onRoomPhoneCallingStatus(String phoneNum, int status, int callerId) {

	}

	@Override
	public void onRoomPhoneServiceStatus(boolean isLable) {

	}

	@Override
	public void onRoomWebLayoutChange(int layout) {

	}

	@Override
	public void onErr(int errType) {
		GenseeLog.d(TAG, "onErr = " + errType);
		// Each known init error code maps to a toast and unknown codes show the number; in every
		// case release() then ends the activity.
		switch (errType) {
			case -108:
				// 第三方认证失败
				toast("第三方认证失败");
				break;
			case -107:
				// initParam 不正确
				toast("initParam 不正确");
				break;
			case -106:
				// 请选择正确服务类型（webcast meeting training）
				toast("请选择正确服务类型（webcast meeting training）");
				break;
			case -104:
				// 请检查网络
				toast("请检查网络");
				break;
			case -101:
				// 连接超时，请重试
				toast("连接超时，请重试");
				break;
			case -100:
				// domain不正确
				toast("domain不正确");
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
			default:
				toast("初始化错误，错误码：" + errType + ",请查对");
				break;
		}
		release();
	}

	@Override
	public void OnUpgradeNotify(String serverVer) {
	}

	@Override
	public void onRoomLock(boolean isLock) {
	}

	/**
	 * 加入直播结果回调
	 *
	 * @param errType 错误类型
	 * @param self    self
	 */
	@Override
	public void onRoomJoin(int errType, UserInfo self, boolean isSpeaker) {
		// Only code 0 stores self and points the main view at it; any other code, including codes
		// with no toast here, calls release().
		GenseeLog.d(TAG, "onRoomJoin = " + errType + " self " + self);
		switch (errType) {
			case 0:
				this.self = self;
				userInfovoide = self;
				toast("加入成功");
				break;
			case 2:
				toast("直播间（课堂）被锁定");
				break;
			case -1:
				toast("加入参数错误");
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
		if (errType != 0) {
			release();
		}
	}

	@Override
	public void onRoomLeave(int arg0) {
		GenseeLog.d(TAG, "onRoomLeave = " + arg0);
		// Clears rtParam, shows a reason for codes 1 to 3, then releases and finishes for any
		// code.
		rtParam = null;
		switch (arg0) {
			case 2:
				toast("超时，直播(课堂已过期)");
				break;
			case 1:
				toast("被踢出直播（课堂）");
				break;
			case 3:
				toast("直播（课堂）已经关闭");
				break;
		}
		release();
	}

	/**
	 * Clears self first, so incoming frames are dropped at once; the activity finishes on the UI
	 * thread once the SDK release completes, whether it succeeded or not.
	 */
	private void release() {
		self = null;
		release(new OnTaskRet() {

			@Override
			public void onTaskRet(boolean arg0, int arg1, String arg2) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
			}
		});
	}

	private void release(OnTaskRet onTaskRet) {
		rtSdk.release(onTaskRet);
	}

	@Override
	public void onRoomReconnecting() {
		toast("正在重连中");
	}

	/**
	 * 返回ServiceType
	 */
	@Override
	public ServiceType getServiceType() {
		// Tells RtComp to start a webcast session.
		return ServiceType.WEBCAST;
	}

	/**
	 * 设置toast信息
	 *
	 * @param msg
	 */
	private void toast(final String msg) {
		// Posted to the UI thread because toast is called from SDK callbacks and task results.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toaster.show(msg);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The RtComp callback is detached first, so a late onInited cannot restart the SDK.
		if (action != null) {
			action.setCallback(null);
			action = null;
		}
		// Not joined: release the SDK and go back normally.
		if (self == null) {
			release();
			super.onBackPressed();
			return;
		}
		if (getFragmentManager().getBackStackEntryCount() > 2) {
			super.onBackPressed();
			return;
		}
		// Joined: the activity is not finished here; onRoomLeave calls release(), which finishes
		// it.
		leaveCast();
	}

	private void leaveCast() {
		// Leaves the room with false as the first argument and no result callback.
		rtSdk.leave(false, null);
	}


	/**
	 * Kept so onBackPressed can detach the callback and drop the reference.
	 */
	RtComp action;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the room when the activity is destroyed, in addition to leaving on back press.
		leaveCast();
	}

	private void Carmer(boolean isOpenCarmer) {
	}


	/**
	 * From here on every callback is empty except onGetContext and the two onSettingQuery methods.
	 */
	@Override
	public void onJoin(boolean arg0) {
	}

	@Override
	public void onAudioMicAvailable(boolean arg0) {
	}

	@Override
	public void onAudioMicOpened() {
	}

	@Override
	public void onAudioMicClosed() {
	}


	@Override
	public void onAudioLevel(int arg0, long arg1) {
	}

	@Override
	public void onAudioSpeakerOpened() {
	}

	@Override
	public void onAudioSpeakerClosed() {
	}

	@Override
	public void onAudioJoinConfirm(boolean arg0) {
	}

	@Override
	public void onVideoCameraOpened() {
	}

	@Override
	public void onVideoCameraClosed() {
	}

	@Override
	public void onVideoCameraAvailiable(boolean arg0) {
	}

	@Override
	public void onVideoDisplay(UserInfo arg0) {
	}

	@Override
	public void onVideoLeave(long arg0) {
	}

	@Override
	public void onFreeMode(boolean arg0) {
	}

	@Override
	public void onChatMode(int arg0) {
	}

	@Override
	public void onChatEnable(boolean arg0) {
	}

	@Override
	public void onChatCensor(long arg0, String arg1) {
	}

	@Override
	public void onChatJoinConfirm(boolean arg0) {
	}

	@Override
	public void onChatMessage(ChatMsg arg0) {
	}

	@Override
	public Context onGetContext() {
		// The activity is the Context given to the SDK.
		return this;
	}

	@Override
	public int onSettingQuery(String arg0, int arg1) {
		// No settings are stored: numeric queries answer 0 and string queries answer null.
		return 0;
	}

	@Override
	public String onSettingQuery(String arg0) {
		return null;
	}

	@Override
	public void onSettingSet(String arg0, int arg1) {
	}

	@Override
	public void onSettingSet(String arg0, String arg1) {
	}

	@Override
	public void onLessonTimerPaused(boolean arg0) {
	}

	@Override
	public void onLessonTimerStart(long arg0) {
	}

	@Override
	public void onQaJoinConfirm(int arg0) {
	}

	@Override
	public void onQaQuestion(QaQuestion arg0, int arg1) {

	}

	@Override
	public void onQaSettingUpdate(boolean arg0, boolean arg1, boolean arg2) {
	}

	@Override
	public void onLottery(byte arg0, String arg1) {
	}

	@Override
	public void onNetworkBandwidth(int arg0, int arg1) {
	}

	@Override
	public void onNetworkReport(byte arg0) {
	}

	@Override
	public void onAsBegin(long arg0) {
	}

	@Override
	public void onAsJoinConfirm(boolean arg0) {
	}

	@Override
	public void onAsData(byte[] arg0, int arg1, int arg2) {
	}

	@Override
	public void onAsEnd() {
	}

	@Override
	public void onLiveInfo(LiveInfo arg0) {
	}

	@Override
	public void onLodAdd(LiveodItem arg0) {
	}

	@Override
	public void onLodFailed(String arg0) {
	}

	@Override
	public void onLodPause(LiveodItem arg0) {

	}

	@Override
	public void onLodPlaying(LiveodItem arg0) {
	}

	@Override
	public void onLodRemove(String arg0) {
	}

	@Override
	public void onLodSkip(LiveodItem arg0) {
	}

	@Override
	public void onLodStart(LiveodItem arg0) {
	}

	@Override
	public void onLodStop(LiveodItem arg0) {
	}




}
