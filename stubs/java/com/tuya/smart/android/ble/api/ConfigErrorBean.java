/** Stand-in for the Tuya SDK's pairing error detail handed to ITuyaBleConfigListener.onFail. */
package com.tuya.smart.android.ble.api;

public class ConfigErrorBean {
    public String devId;
    public String errorCode;
    public String errorMsg;
    public String iconUrl;
    public String name;

    @Override
    public String toString() {
        return "ConfigErrorBean{devId=" + devId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
