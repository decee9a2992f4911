/** Stand-in for the Tuya BLE module's cloud registration answer. */
package com.tuya.sdk.ble.core.bean;

public class BLERegisterBean {
    public String devId;

    public String getDevId() {
        return devId;
    }
}
