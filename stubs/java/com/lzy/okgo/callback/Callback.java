/** Stand-in for OkGo's request callback (com.lzy.okgo.callback.Callback). */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Lacks OkGo's onStart, onFinish and progress callbacks.
 */
public interface Callback<T> {
    /** Runs on the network thread: turns the raw okhttp3 response into T. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread, with the converted body. */
    void onSuccess(Response<T> response);

    /** Main thread, when the request failed, the server answered 404/5xx or conversion threw. */
    void onError(Response<T> response);
}
