/** Stand-in for the Tuya BLE module's encrypted one-value reply (parsed by BLEJniLib). */
package com.tuya.sdk.ble.core.bean;

public class NormalResponseSecretBean {
    private int type;
    private byte[] data;

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
