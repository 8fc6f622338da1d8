// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served by Maven Central).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
