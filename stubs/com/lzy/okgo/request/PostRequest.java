// Stand-in for OkGo's PostRequest (see com.lzy.okgo.OkGo): the uploaded text is the body when
// there is one, else the params as a form.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String string, MediaType mediaType) {
        body = RequestBody.create(mediaType, string);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build(HttpUrl url) {
        RequestBody requestBody = body;
        if (requestBody == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            requestBody = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(requestBody);
    }
}
