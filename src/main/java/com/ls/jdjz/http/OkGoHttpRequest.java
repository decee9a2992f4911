/*
 * A lazily created singleton posts JSON through OkGo and converts every answer with one shared
 * Gson instance. Callers build an HttpConfig, call onPostJson, and get the result through
 * HttpRequestLinstenter.
 */
package com.ls.jdjz.http;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * Sends the app's own HTTP requests through OkGo.
 */
public class OkGoHttpRequest {
    /**
     * volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile OkGoHttpRequest sInstance;
    private final Gson mGson = new Gson();

    public static OkGoHttpRequest getInstance() {
        if (sInstance == null) {
            synchronized (OkGoHttpRequest.class) {
                if (sInstance == null) {
                    sInstance = new OkGoHttpRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts the config's parameters as a JSON body to its url (the context is the request's tag).
     * A 2xx answer is parsed into the config's data model (or handed on as text when it has none)
     * and passed to onSuccessful; a failed request or an answer that does not parse goes to
     * onFailure.
     */
    public void onPostJson(Context context, HttpConfig config, HttpRequestLinstenter listener) {
        // A null parameter map is serialized as an empty HashMap, so the body is "{}" rather than
        // "null".
        String json = mGson.toJson(config.getMapParameter() == null ? new HashMap<>() : config.getMapParameter());
        // The context is used as OkGo's tag for this request.
        OkGo.<String>post(config.getHttpUrl())
                .tag(context)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Object data;
                        // Gson throws a RuntimeException when the body does not match the model.
                        // That case is reported as a failure, even though the HTTP status was a
                        // success.
                        try {
                            data = config.getDataModel() == null ? response.body()
                                    : mGson.fromJson(response.body(), config.getDataModel());
                        } catch (RuntimeException e) {
                            // The failure carries the real 2xx status code, so a status code alone
                            // does not tell a transport error from a parse error.
                            listener.onFailure(response.code(), e.getMessage());
                            return;
                        }
                        listener.onSuccessful(data);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Throwable error = response.getException();
                        // When OkGo gives no exception, the message passed on is the empty string.
                        listener.onFailure(response.code(), error == null ? "" : error.getMessage());
                    }
                });
    }
}
