/** Stand-in for the Tuya BLE module's OTA 2.0 file-info reply. */
package com.tuya.sdk.ble.core.bean;

public class OTA2AccessBean {
    private final int type;
    private final int status;
    private final int offset;

    public OTA2AccessBean(int type, int status, int offset) {
        this.type = type;
        this.status = status;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /** Bytes the device already holds, where sending may resume. */
    public int getOffset() {
        return offset;
    }
}
