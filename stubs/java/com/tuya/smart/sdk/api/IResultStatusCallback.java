/** Stand-in for the Tuya Smart SDK's IResultStatusCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();
    void onError(String code, String error);
}
