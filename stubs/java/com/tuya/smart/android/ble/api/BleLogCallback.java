/** Stand-in for the Tuya SDK's BLE business-log callback. */
package com.tuya.smart.android.ble.api;

public interface BleLogCallback {
    void onLogPrint(String fileName, String log);
}
