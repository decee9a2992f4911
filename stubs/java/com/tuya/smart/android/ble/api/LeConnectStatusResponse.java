/** Stand-in for the Tuya SDK's plain BLE link status callback. */
package com.tuya.smart.android.ble.api;

public interface LeConnectStatusResponse {
    void onConnectStatusChanged(String address, boolean connected);
}
