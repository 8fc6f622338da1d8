// Stands in for ImagePreview's ThumbViewInfo (com.previewlibrary, not served): one image to preview.
package com.previewlibrary.enitity;

import android.graphics.Rect;

public class ThumbViewInfo {
    private final String url;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        // 没有打开动画，不用缩略图位置
    }
}
