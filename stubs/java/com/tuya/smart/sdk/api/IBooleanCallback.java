/** Stand-in for the Tuya Smart SDK's IBooleanCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
