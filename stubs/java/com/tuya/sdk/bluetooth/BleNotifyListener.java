/** Stand-in for the Tuya BLE module's dp notification listener of a controller. */
package com.tuya.sdk.bluetooth;

public interface BleNotifyListener {
    void onBleNotify();

    void onDpUpdate(String dps);
}
