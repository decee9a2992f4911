/** Stand-in for the Tuya BLE scanner's adapter helpers (adapter state kept by BluetoothClient; every device is unbonded). */
package com.tuya.sdk.blescan.utils;

import com.tuya.sdk.blelib.BluetoothClient;

public class BluetoothHelper {
    public static final int BOND_NONE = 10;

    public static boolean openBluetooth() {
        BluetoothClient.setEnabled(true);
        return true;
    }

    public static boolean closeBluetooth() {
        BluetoothClient.setEnabled(false);
        return true;
    }

    public static boolean isBleSupported() {
        return true;
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothClient.isEnabled();
    }

    public static int getBondState(String address) {
        return BOND_NONE;
    }
}
