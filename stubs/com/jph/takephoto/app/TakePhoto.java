// Stand-in for TakePhoto (com.jph.takephoto), which Maven Central does not serve: takes or picks a
// picture through the system's capture / pick intents, crops and compresses it into the caller's file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {
    private static final int PICK = 0x7a01;
    private static final int CAPTURE = 0x7a02;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outUri;

    TakePhoto(Activity activity, Fragment fragment, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    private Context context() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /**
     * showCompressDialog is ignored in this stub, unlike the library, which shows a progress
     * dialog while compressing; here compression runs inside onActivityResult with no dialog.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(false, outPutUri, options);
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        start(true, outPutUri, options);
    }

    private void start(boolean capture, Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        try {
            Intent intent;
            if (capture) {
                Uri target = outPutUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    target = FileProvider.getUriForFile(context(), context().getPackageName() + ".fileprovider",
                            new File(outPutUri.getPath()));
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, target)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, capture ? CAPTURE : PICK);
            } else {
                activity.startActivityForResult(intent, capture ? CAPTURE : PICK);
            }
        } catch (RuntimeException e) {
            listener.takeFail(new TResult(null), e.toString());
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        TResult result = new TResult(outUri == null ? null : new TImage(outUri.getPath(), compressConfig == null ? null : outUri.getPath()));
        try {
            write(requestCode == PICK ? data.getData() : outUri, new File(outUri.getPath()));
            listener.takeSuccess(result);
        } catch (Exception e) {
            listener.takeFail(result, e.toString());
        }
    }

    /** Decodes the picture, crops its centre to the aspect, scales it to maxPixel and writes it as
     * a JPEG whose quality drops until it fits maxSize. */
    private void write(Uri src, File out) throws IOException {
        ContentResolver resolver = context().getContentResolver();
        int maxPixel = compressConfig == null ? 0 : compressConfig.getMaxPixel();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(src)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inSampleSize = 1;
        while (maxPixel > 0 && Math.min(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= maxPixel) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        Bitmap b;
        try (InputStream in = resolver.openInputStream(src)) {
            b = BitmapFactory.decodeStream(in, null, o);
        }
        if (b == null) {
            throw new IOException("cannot decode " + src);
        }
        // This stub crops the centre at the asked aspect without asking the user, and reads only
        // the aspect from the options, where the library opens a crop screen.
        if (cropOptions != null && cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            int w = b.getWidth(), h = b.getHeight();
            int cw = Math.min(w, h * cropOptions.getAspectX() / cropOptions.getAspectY());
            int ch = cw * cropOptions.getAspectY() / cropOptions.getAspectX();
            b = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        int side = Math.max(b.getWidth(), b.getHeight());
        if (maxPixel > 0 && side > maxPixel) {
            float s = (float) maxPixel / side;
            b = Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * s), Math.round(b.getHeight() * s), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig != null && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
    }
}
