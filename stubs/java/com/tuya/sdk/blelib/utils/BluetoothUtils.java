/** Stand-in for the Tuya BLE library's adapter helpers (adapter state kept by BluetoothClient). */
package com.tuya.sdk.blelib.utils;

import com.tuya.sdk.blelib.BluetoothClient;

public class BluetoothUtils {
    public static boolean isBluetoothEnabled() {
        return BluetoothClient.isEnabled();
    }
}
