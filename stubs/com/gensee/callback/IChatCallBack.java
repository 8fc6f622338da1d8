// Plain stand-in for the Gensee live SDK's IChatCallBack (com.gensee.*, not served by Maven Central):
// chat events; the stand-in has no chat, so none is sent.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatMode(int mode);

    void onChatEnable(boolean enable);

    void onChatJoinConfirm(boolean confirm);

    void onChatMessage(ChatMsg msg);

    void onChatCensor(long userId, String msgId);
}
