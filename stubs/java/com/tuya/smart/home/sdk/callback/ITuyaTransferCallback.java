/** Stand-in for the Tuya Smart SDK's ITuyaTransferCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {
    void onConnectSuccess();
    void onConnectError(String errorCode, String errorMsg);
}
