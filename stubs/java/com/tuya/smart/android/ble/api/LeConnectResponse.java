/** Stand-in for the Tuya SDK's plain BLE connect callback. */
package com.tuya.smart.android.ble.api;

public interface LeConnectResponse {
    void onConnectSuccess();

    void onConnectFail(int code);
}
