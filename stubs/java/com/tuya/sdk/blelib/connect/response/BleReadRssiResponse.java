/** Stand-in for the Tuya BLE library's RSSI read callback (code 0 success). */
package com.tuya.sdk.blelib.connect.response;

public interface BleReadRssiResponse {
    void onResponse(int code, Integer rssi);
}
