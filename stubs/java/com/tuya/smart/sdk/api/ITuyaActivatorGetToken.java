/** Stand-in for the Tuya Smart SDK's ITuyaActivatorGetToken callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);
    void onFailure(String errorCode, String errorMsg);
}
