/** Stand-in for the Tuya SDK's RSSI callback. */
package com.tuya.smart.android.ble.api;

public interface BleRssiListener {
    void onResult(boolean success, Integer rssi);
}
