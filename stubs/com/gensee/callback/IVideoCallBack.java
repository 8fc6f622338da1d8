// Plain stand-in for the Gensee live SDK's IVideoCallBack (com.gensee.*, not served by Maven Central):
// the camera and video events, reported by RtSdk (no video frames).
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean confirm);

    void onVideoCameraAvailiable(boolean available);

    void onVideoCameraOpened();

    void onVideoCameraClosed();

    void onVideoJoin(UserInfo user);

    void onVideoLeave(long userId);

    void onVideoDisplay(UserInfo user);

    void onVideoUndisplay(long userId);

    void onVideoActived(UserInfo user, boolean active);

    void onVideoDataRender(long userId, int width, int height, int rotation, float scale, byte[] data);
}
