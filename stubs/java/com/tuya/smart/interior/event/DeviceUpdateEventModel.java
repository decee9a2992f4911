/** Stand-in for the Tuya SDK's device list change event: mode 1 removed, 2 info changed. */
package com.tuya.smart.interior.event;

public class DeviceUpdateEventModel {
    private final String devId;
    private final String meshId;
    private final int mode;

    public DeviceUpdateEventModel(String devId, String meshId, int mode) {
        this.devId = devId;
        this.meshId = meshId;
        this.mode = mode;
    }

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
