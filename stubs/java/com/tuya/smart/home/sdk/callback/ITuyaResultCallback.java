/** Stand-in for the Tuya Smart SDK's ITuyaResultCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);
    void onError(String code, String error);
}
