// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served by Maven Central):
// one picked image, held as a file in the app's cache directory.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
