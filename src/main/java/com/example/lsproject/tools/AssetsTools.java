/*
 * Copies one bundled asset file into a directory on disk in 8 KB chunks.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets 文件
 */
public class AssetsTools {

    //把 assets 下的 fileName 复制到目录 outDir（以 / 结尾）下的同名文件
    public static void copyAssetsSingleFile(Context context, String outDir, String fileName) {
        File dir = new File(outDir);
        // The result of mkdirs is not checked; if it fails, opening the output throws an
        // IOException.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes both streams even when the copy fails midway.
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // Errors are only logged, so callers get no signal that the copy failed.
            Log.e("AssetsTools", "copy " + fileName + " failed", e);
        }
    }
}
