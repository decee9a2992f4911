/*
 * Callback pair through which OkGoHttpRequest.onPostJson reports each request's outcome.
 */
package com.ls.jdjz.http;

/**
 * Result of an OkGoHttpRequest: the parsed data model, or the HTTP status and message.
 */
public interface HttpRequestLinstenter {
    void onSuccessful(Object object);

    void onFailure(int httpStatusCode, String errorMsg);
}
