// Plain stand-in for the Gensee live SDK's IRoomCallBack (com.gensee.*, not served by Maven Central):
// the room's events, reported by RtSdk.
package com.gensee.callback;

import android.content.Context;
import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean success);

    void onRoomJoin(int errCode, UserInfo self, boolean isSpeaker);

    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomLock(boolean lock);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomData(String data, long senderId);

    void onRoomBroadcastMsg(String message);

    void onRoomRollcall(int timeOutSec);

    void onRoomRollcallAck(long userId);

    void onRoomHandup(long userId, String name);

    void onRoomHanddown(long userId);

    void onRoomPhoneServiceStatus(boolean available);

    void onRoomPhoneCallingStatus(String phoneNum, int status, int callerId);

    void onRoomWebLayoutChange(int layout);

    ServiceType getServiceType();

    Context onGetContext();

    void onSettingSet(String key, int value);

    void onSettingSet(String key, String value);

    int onSettingQuery(String key, int defValue);

    String onSettingQuery(String key);

    void onFreeMode(boolean free);

    void onJoin(boolean joined);

    void onLottery(byte cmd, String info);

    void OnUpgradeNotify(String serverVer);

    void onNetworkBandwidth(int up, int down);

    void onNetworkReport(byte level);

    void onLiveInfo(LiveInfo info);

    void onLessonTimerStart(long time);

    void onLessonTimerPaused(boolean paused);
}
