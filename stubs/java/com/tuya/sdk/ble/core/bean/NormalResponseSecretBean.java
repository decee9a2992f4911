/** Stand-in for the Tuya BLE module's encrypted one-value reply (parsed by BLEJniLib). */
package com.tuya.sdk.ble.core.bean;

public class NormalResponseSecretBean {
    private final int type;
    private final byte[] data;

    public NormalResponseSecretBean(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
