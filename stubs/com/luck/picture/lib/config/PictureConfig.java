// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib, not served by Maven Central).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
}
