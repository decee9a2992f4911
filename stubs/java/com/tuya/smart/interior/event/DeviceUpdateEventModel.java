/** Stand-in for the Tuya SDK's device list change event: mode 1 removed, 2 info changed. */
package com.tuya.smart.interior.event;

public class DeviceUpdateEventModel {
    private String devId;
    private String meshId;
    private int mode;

    public String getDevId() {
        return devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public int getMode() {
        return mode;
    }
}
