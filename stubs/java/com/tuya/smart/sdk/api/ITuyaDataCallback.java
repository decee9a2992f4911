/** Stand-in for the Tuya Smart SDK's ITuyaDataCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);
    void onError(String code, String error);
}
