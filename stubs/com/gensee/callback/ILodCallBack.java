// Plain stand-in for the Gensee live SDK's ILodCallBack (com.gensee.*, not served by Maven Central):
// recorded-video events; the stand-in has none to send.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
    void onLodAdd(LiveodItem item);

    void onLodRemove(String id);

    void onLodStart(LiveodItem item);

    void onLodStop(LiveodItem item);

    void onLodPause(LiveodItem item);

    void onLodPlaying(LiveodItem item);

    void onLodSkip(LiveodItem item);

    void onLodFailed(String id);
}
