/** Stand-in for the Tuya BLE scanner's request filter types. */
package com.tuya.sdk.blescan;

public enum FilterTypeEnum {
    ADD
}
