// Stands in for ImagePreview's GPreviewBuilder (not served): starts the preview activity with the images.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    static final String KEY_URLS = "preview_urls";
    static final String KEY_INDEX = "preview_index";

    public enum IndicatorType {
        Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        intent.setClass(activity, className);
        return this;
    }

    public GPreviewBuilder setData(List<ThumbViewInfo> data) {
        ArrayList<String> urls = new ArrayList<>();
        for (ThumbViewInfo info : data) {
            urls.add(info.getUrl());
        }
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_INDEX, index);
        return this;
    }

    // 点图片即关闭预览
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        // This stub ignores the flag, and a tap on an image always closes the preview. The library
        // uses this flag to decide whether a single tap closes it.
        return this;
    }

    // 只有数字指示（1/3）
    public GPreviewBuilder setType(IndicatorType type) {
        // This stub ignores the type, and the indicator is always a number. The library switches
        // between a number and a dot indicator by this value.
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
