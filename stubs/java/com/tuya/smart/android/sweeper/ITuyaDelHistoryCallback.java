/** Stand-in for the Tuya Smart SDK's ITuyaDelHistoryCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

public interface ITuyaDelHistoryCallback {
    void onSuccess();
    void onError(String code, String error);
}
