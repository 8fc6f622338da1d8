// Stand-in for TakePhoto's TImage (com.jph.takephoto, not served by Maven Central): the file of a picture.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
