/** Stand-in for the Tuya BLE module's OTA result frame (0 success). */
package com.tuya.sdk.ble.core.bean;

public class BLEOtaBean {
    private final int status;

    public BLEOtaBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
