/** Stand-in for OkGo's result wrapper (com.lzy.okgo.model.Response). */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(okhttp3.Response rawResponse, T body, Throwable exception) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.exception = exception;
    }

    /**
     * OkGo's factories also take a cache flag and the raw call; these take only the raw response.
     */
    public static <T> Response<T> success(okhttp3.Response rawResponse, T body) {
        return new Response<>(rawResponse, body, null);
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(rawResponse, null, exception);
    }

    public T body() {
        return body;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
