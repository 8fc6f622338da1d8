// Plain stand-in for the Gensee live SDK's room (com.gensee.*, not served by Maven Central): no native
// libraries or live service; a join is reported to the callbacks, the user alone in the room, no video.
package com.gensee.room;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.LocalVideoViewEx;

public class RtSdk {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRoomCallBack room;
    private IVideoCallBack video;
    private IAudioCallBack audio;
    private UserInfo self;
    private boolean joined;

    /**
     * Loads no native code in this stub, unlike the real SDK, which loads its native libraries
     * here.
     */
    public static void loadLibrarys() {
    }

    public void setLocalVideoView(LocalVideoViewEx view) {
    }

    public void setVideoCallBack(IVideoCallBack callBack) {
        video = callBack;
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        audio = callBack;
    }

    public void setLodCallBack(ILodCallBack callBack) {
    }

    public void setAsCallBack(IAsCallBack callBack) {
    }

    /** rtParam comes from RtComp.onInited: it names the user who joins. */
    public void initWithParam(String url, String rtParam, IRoomCallBack callBack) {
        room = callBack;
        Uri param = Uri.parse("rt://param?" + rtParam);
        long uid = 0;
        try {
            uid = Long.parseLong(param.getQueryParameter("uid"));
        } catch (NumberFormatException e) {
            // an unnamed user keeps id 0
        }
        self = new UserInfo(uid, param.getQueryParameter("nickName"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                room.onInit(true);
            }
        });
    }

    /**
     * No server is reached in this stub: a successful join is reported on the main thread, with
     * the user alone and not a speaker, where the real SDK joins the live room over the network.
     */
    public boolean join(final OnTaskRet ret) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                joined = true;
                room.onRoomJoin(0, self, false);
                done(ret);
                room.onJoin(true);
                room.onRoomUserJoin(self);
                if (audio != null) {
                    audio.onAudioJoinConfirm(true);
                }
                if (video != null) {
                    video.onVideoJoinConfirm(true);
                }
            }
        });
        return true;
    }

    public boolean leave(boolean end, final OnTaskRet ret) {
        if (!joined) {
            return false;
        }
        joined = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                done(ret);
                room.onRoomLeave(0);
            }
        });
        return true;
    }

    /** Drops the callbacks and every pending report, then reports ret. */
    public boolean release(OnTaskRet ret) {
        handler.removeCallbacksAndMessages(null);
        joined = false;
        room = null;
        video = null;
        audio = null;
        return ret(ret);
    }

    /**
     * Here, as in the other device and room calls, nothing is opened or changed; success is only
     * reported later on the main thread, unlike the real SDK.
     */
    public boolean videoOpenCamera(OnTaskRet ret) {
        return ret(ret);
    }

    public boolean videoCloseCamera(OnTaskRet ret) {
        return ret(ret);
    }

    public boolean audioOpenMic(OnTaskRet ret) {
        return ret(ret);
    }

    public boolean audioCloseMic(OnTaskRet ret) {
        return ret(ret);
    }

    public boolean audioOpenSpeaker(OnTaskRet ret) {
        return ret(ret);
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return ret(ret);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return ret(ret);
    }

    public boolean videoActive(long userId, boolean active, OnTaskRet ret) {
        return ret(ret);
    }

    public boolean roomPublish(int state, OnTaskRet ret) {
        return ret(ret);
    }

    public boolean roomRecord(int state, OnTaskRet ret) {
        return ret(ret);
    }

    private static void done(OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    /** Reports success to ret. */
    private boolean ret(final OnTaskRet ret) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                done(ret);
            }
        });
        return true;
    }
}
