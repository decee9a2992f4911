/** Stand-in for the Tuya SDK's BLE scan modes: SINGLE reports parsed Tuya devices, NORMAL every advertisement raw. */
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    NORMAL
}
