// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto, not served by Maven Central): the
// largest file size (bytes) and side (pixels) of a picture.
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
