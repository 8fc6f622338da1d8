/*
 * Reuses GPreviewActivity's image preview screen but gives it its own layout, activity_image_look,
 * through the setContentLayout override.
 */
package com.example.lsproject.activity.msdy;

import com.example.lsproject.R;
import com.example.lsproject.view.ZoomImageView;
import com.previewlibrary.GPreviewActivity;

/**
 * 自定义的图片预览界面
 */
public class ImageLookActivity extends GPreviewActivity {
    ZoomImageView zoomImageView;

    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }
}
