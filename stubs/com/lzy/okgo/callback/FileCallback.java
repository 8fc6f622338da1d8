// Stand-in for OkGo's FileCallback (see com.lzy.okgo.OkGo): saves the body to destFileDir/destFileName,
// reporting the progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Unlike OkGo, which reports progress again and again while writing, this stub posts
 * downloadProgress once, after the whole body is saved, with the average speed.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long start = System.currentTimeMillis();
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
            }
        }
        long millis = Math.max(1, System.currentTimeMillis() - start);
        progress.speed = progress.currentSize * 1000 / millis;
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 1f;
        OkGo.getInstance().runOnUiThread(() -> downloadProgress(progress));
        return file;
    }
}
