// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib, not served by Maven Central):
// the picked images are copied (or re-encoded smaller) into one cache directory.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFileUtils {
    private static final int MAX_SIDE = 1280;

    private static File dir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = dir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Copies the picked image into the cache directory, re-encoded as a smaller JPEG (sampled down
     * towards MAX_SIDE) when compress is on and it is over minCompressKb; returns the path or null. */
    public static String copy(Context context, Uri uri, boolean compress, int minCompressKb) {
        File out = new File(dir(context), System.nanoTime() + ".jpg");
        out.getParentFile().mkdirs();
        try {
            long size;
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                size = 0;
                for (int n; (n = in.read(buf)) > 0; size += n) {
                    os.write(buf, 0, n);
                }
            }
            if (compress && size > minCompressKb * 1024L) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try (InputStream in = new FileInputStream(out)) {
                    BitmapFactory.decodeStream(in, null, o);
                }
                o.inSampleSize = 1;
                while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) {
                    o.inSampleSize *= 2;
                }
                o.inJustDecodeBounds = false;
                Bitmap b;
                try (InputStream in = new FileInputStream(out)) {
                    b = BitmapFactory.decodeStream(in, null, o);
                }
                if (b != null) {
                    try (OutputStream os = new FileOutputStream(out)) {
                        b.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    }
                }
            }
            return out.getPath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
