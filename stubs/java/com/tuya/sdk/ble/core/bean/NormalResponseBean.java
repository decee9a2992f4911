/** Stand-in for the Tuya BLE module's one-value reply (parsed by BLEJniLib): frame type, result, and for an OTA start the OTA version and packet maximum. */
package com.tuya.sdk.ble.core.bean;

public class NormalResponseBean {
    private final int type;
    private final int data;
    private final int version;
    private final int maximum;

    public NormalResponseBean(int type, int data, int version, int maximum) {
        this.type = type;
        this.data = data;
        this.version = version;
        this.maximum = maximum;
    }

    public int getType() {
        return type;
    }

    public int getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public int getMaximum() {
        return maximum;
    }

    @Override
    public String toString() {
        return "NormalResponseBean{type=" + type + ", data=" + data + "}";
    }
}
