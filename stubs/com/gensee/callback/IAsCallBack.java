// Plain stand-in for the Gensee live SDK's IAsCallBack (com.gensee.*, not served by Maven Central):
// screen-sharing events; the stand-in has none to send.
package com.gensee.callback;

public interface IAsCallBack {
    void onAsBegin(long userId);

    void onAsEnd();

    void onAsData(byte[] data, int width, int height);

    void onAsJoinConfirm(boolean confirm);
}
