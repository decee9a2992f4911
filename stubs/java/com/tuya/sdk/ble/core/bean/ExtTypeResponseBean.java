/** Stand-in for the Tuya BLE module's extended request from the device (type 10 with a sub-type). */
package com.tuya.sdk.ble.core.bean;

public class ExtTypeResponseBean {
    public int type;
    public int subType;

    @Override
    public String toString() {
        return "ExtTypeResponseBean{type=" + type + ", subType=" + subType + "}";
    }
}
