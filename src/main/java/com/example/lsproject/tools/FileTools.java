/*
 * Encodes a file's bytes, or a JPEG-compressed bitmap, as single-line Base64 strings.
 */
package com.example.lsproject.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件、图片转 Base64（不换行，调用处自己加 data:image/jpg;base64, 前缀）
 */
public class FileTools {

    //读出文件全部内容转成 Base64；读不到时为空串
    public static String fileToBase64(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1 and collects everything in memory, so the
            // whole file is held at once.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            JLog.i("FileTools", "fileToBase64 " + file + ": " + e);
            return "";
        } finally {
            // Closes the stream when an exception skipped the close inside try.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    //图片按 JPEG 压缩后转成 Base64
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and NO_WRAP keeps the output on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
