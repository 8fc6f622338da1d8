// Plain stand-in for the zxing scanner's ZxingConfig (com.yzq.zxinglibrary, not served by Maven
// Central): the scanner options passed to CaptureActivity as an extra; without a scanner none applies.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    public void setPlayBeep(boolean playBeep) {
    }

    public void setShake(boolean shake) {
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
    }

    public void setShowAlbum(boolean showAlbum) {
    }

    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
