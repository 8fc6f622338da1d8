// Stand-in for PictureSelector (com.luck.picture.lib), which Maven Central does not serve: picks through
// the system's pick intent and hands back copies of the picked images in the app's cache directory.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector, which opens its own gallery screen and returns the picks as extras of
 * the result intent, this stub starts the system ACTION_GET_CONTENT picker and builds the result
 * from the intent's data and from the options of the latest forResult, which are kept in static
 * fields.
 */
public class PictureSelector {
    // the options of the last forResult, read back by obtainMultipleResult
    private static Context context;
    private static Options last;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Options openGallery(int mimeType) {
        return new Options(activity, mimeType);
    }

    /** The preset selection followed by the picked images, at most maxSelectNum. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Options o = last;
        List<LocalMedia> list = new ArrayList<>();
        if (o != null && o.selection != null) {
            list.addAll(o.selection);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = o == null ? Integer.MAX_VALUE : o.max;
        for (Uri uri : uris) {
            if (list.size() >= max) {
                break;
            }
            String copy = PictureFileUtils.copy(context, uri, o != null && o.compress, o == null ? 0 : o.minCompressKb);
            if (copy != null) {
                list.add(new LocalMedia(copy));
            }
        }
        return list;
    }

    public static class Options {
        private final Activity activity;
        private final int mimeType;
        private int max = 9;
        private int mode = PictureConfig.MULTIPLE;
        private boolean compress;
        private int minCompressKb;
        private List<LocalMedia> selection;

        Options(Activity activity, int mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        public Options maxSelectNum(int max) {
            this.max = max;
            return this;
        }

        /**
         * Ignored here, like the span count, preview, camera, zoom, crop, GIF, sound and sync
         * options below, all of which the library applies.
         */
        public Options minSelectNum(int min) {
            return this;
        }

        public Options imageSpanCount(int count) {
            return this;
        }

        public Options selectionMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Options previewImage(boolean enable) {
            return this;
        }

        public Options isCamera(boolean enable) {
            return this;
        }

        public Options isZoomAnim(boolean enable) {
            return this;
        }

        public Options enableCrop(boolean enable) {
            return this;
        }

        public Options compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Options isGif(boolean enable) {
            return this;
        }

        public Options openClickSound(boolean enable) {
            return this;
        }

        public Options selectionMedia(List<LocalMedia> selection) {
            this.selection = selection == null ? null : new ArrayList<>(selection);
            return this;
        }

        public Options previewEggs(boolean enable) {
            return this;
        }

        public Options minimumCompressSize(int kb) {
            this.minCompressKb = kb;
            return this;
        }

        public Options synOrAsy(boolean sync) {
            return this;
        }

        public void forResult(int requestCode) {
            context = activity.getApplicationContext();
            last = this;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == PictureConfig.MULTIPLE && max > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
