/*
 * Implements the preview library's loader hook by handing each path to Picasso, which loads it
 * asynchronously into the given view.
 */
package com.example.lsproject.activity.msdy;

import android.content.Context;
import android.widget.ImageView;

import com.previewlibrary.loader.IZoomMediaLoader;
import com.squareup.picasso.Picasso;

/**
 * 图片预览时加载网络图片
 */
public class ImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Picasso.get().load(path).into(imageView);
    }
}
