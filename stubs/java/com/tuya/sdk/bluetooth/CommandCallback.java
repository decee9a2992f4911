/** Stand-in for the Tuya BLE module's write result of one request. */
package com.tuya.sdk.bluetooth;

public interface CommandCallback {
    void onSuccess();

    void onError(Exception e);
}
