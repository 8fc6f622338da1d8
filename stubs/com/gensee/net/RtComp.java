// Plain stand-in for the Gensee live SDK's RtComp (com.gensee.*, not served by Maven Central): turns
// the InitParam into the join parameter for RtSdk, on the main thread, without any live service.
package com.gensee.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;

public class RtComp {
    /** onErr code for a missing InitParam */
    private static final int ERR_INIT_PARAM = -107;

    public interface Callback {
        void onInited(String rtParam);

        void onErr(int errCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (param == null) {
                    callback.onErr(ERR_INIT_PARAM);
                    return;
                }
                callback.onInited(new Uri.Builder()
                        .appendQueryParameter("domain", param.getDomain())
                        .appendQueryParameter("number", param.getNumber())
                        .appendQueryParameter("nickName", param.getNickName())
                        .appendQueryParameter("uid", String.valueOf(param.getUserId()))
                        .build().getEncodedQuery());
            }
        });
    }
}
