/** Stand-in for the Tuya BLE module's OTA 2.0 offset reply. */
package com.tuya.sdk.ble.core.bean;

public class OTA2IndexBean {
    private final int type;
    private final int status;
    private final int index;

    public OTA2IndexBean(int type, int status, int index) {
        this.type = type;
        this.status = status;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }
}
