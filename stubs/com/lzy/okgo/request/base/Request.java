// Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): builds the OkHttp request from the
// url, the params and the uploaded text, runs it, and hands the converted body to the callback.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder build(HttpUrl url);

    /**
     * In this stub only onSuccess or onError ever reaches the callback. OkGo's own execute also
     * calls the callback's onStart before sending the request and its onFinish after the result
     * has been delivered.
     */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            okGo.runOnUiThread(() -> callback.onError(new Response<T>(null, new IllegalArgumentException("bad url: " + url))));
            return;
        }
        okGo.getOkHttpClient().newCall(build(httpUrl).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                okGo.runOnUiThread(() -> callback.onError(new Response<T>(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    }
                    T body = callback.convertResponse(response);
                    okGo.runOnUiThread(() -> callback.onSuccess(new Response<T>(body, null)));
                } catch (Throwable e) {
                    okGo.runOnUiThread(() -> callback.onError(new Response<T>(null, e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
