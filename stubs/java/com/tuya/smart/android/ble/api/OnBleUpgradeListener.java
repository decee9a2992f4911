/** Stand-in for the Tuya SDK's BLE firmware upgrade callback. */
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int percent);

    void onSuccess();

    void onFail(String code, String msg);
}
