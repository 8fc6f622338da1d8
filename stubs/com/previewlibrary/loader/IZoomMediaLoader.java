// Stands in for ImagePreview's IZoomMediaLoader (not served): how the app loads a preview image.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
