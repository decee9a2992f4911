/** Stand-in for the Tuya BLE module's cloud activation answer. */
package com.tuya.sdk.ble.core.bean;

public class BLEActiveBean {
    public String devId;
    public String localKey;
    public String name;
    public String iconUrl;
    public String errorCode;
    public String errorMsg;

    public String getDevId() {
        return devId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
