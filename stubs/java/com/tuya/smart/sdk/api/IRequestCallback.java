/** Stand-in for the Tuya Smart SDK's IRequestCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface IRequestCallback {
    void onSuccess(Object result);
    void onFailure(String errorCode, String errorMsg);
}
