/** Stand-in for the Tuya SDK's BLE transparent-data callback. */
package com.tuya.smart.android.ble.api;

public interface OnBleDataTransferListener {
    void onReceive(byte[] data);
}
