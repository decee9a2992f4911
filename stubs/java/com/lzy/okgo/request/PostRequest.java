/** Stand-in for OkGo's POST request builder (com.lzy.okgo.request.PostRequest): sends through okhttp3, answers on the main thread. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private Object tag;
    /**
     * Without upJson the body is empty and has no content type, whereas OkGo would send its
     * parameters as a form body.
     */
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(MEDIA_TYPE_JSON, json);
        return this;
    }

    /**
     * Sends the request without blocking. The body is converted by the callback on the network
     * thread; onSuccess or onError then runs on the main thread. As in OkGo, 404 and 5xx answers
     * and failed conversions are errors, other codes go to the converter.
     */
    public void execute(Callback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(body).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        result = Response.error(raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        result = Response.success(raw, callback.convertResponse(raw));
                    }
                } catch (Throwable t) {
                    result = Response.error(raw, t);
                } finally {
                    raw.close();
                }
                deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isSuccessful()) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        });
    }
}
