/** Stand-in for the Tuya BLE library's Bluetooth on/off callback. */
package com.tuya.sdk.blelib.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
