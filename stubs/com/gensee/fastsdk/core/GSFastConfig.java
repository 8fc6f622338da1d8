// Plain stand-in for the Gensee fast SDK's GSFastConfig (com.gensee.*, not served by Maven Central):
// the options of the vendor's live screen, which the stand-in does not have.
package com.gensee.fastsdk.core;

public class GSFastConfig {
    public void setHardDecode(boolean value) {
    }

    public void setShowDoc(boolean value) {
    }

    public void setShowChat(boolean value) {
    }

    public void setShowQa(boolean value) {
    }

    public void setShowIntro(boolean value) {
    }

    public void setPublish(boolean value) {
    }

    public void setPublishScreenMode(int value) {
    }

    public void setWatchScreenMode(int value) {
    }

    public void setHardEncode(boolean value) {
    }

    public void setPubQuality(int value) {
    }

    public void setFixedMoneyArray(int[] value) {
    }

    public void setShowPIP(boolean value) {
    }

    public void setShowHand(boolean value) {
    }

    public void setShownetSwitch(boolean value) {
    }

    public void setShowDanmuBtn(boolean value) {
    }

    public void setShowCloseVideo(boolean value) {
    }

    public void setSkinType(int value) {
    }
}
