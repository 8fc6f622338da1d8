// Plain stand-in for the Gensee live SDK's IAudioCallBack (com.gensee.*, not served by Maven Central):
// the microphone and speaker events, reported by RtSdk.
package com.gensee.callback;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean confirm);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    void onAudioLevel(int level, long userId);

    void onAudioMicAvailable(boolean available);
}
