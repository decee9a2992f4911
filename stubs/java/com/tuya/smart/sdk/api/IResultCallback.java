/** Stand-in for the Tuya Smart SDK's IResultCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onSuccess();
    void onError(String code, String error);
}
