/** Stand-in for the Tuya SDK's BLE connect status callback (status texts CONNECTING, CONNECTED, CONNECT_BREAK). */
package com.tuya.smart.android.ble.api;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String devId, String status);
}
