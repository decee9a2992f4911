/** Stand-in for the Tuya SDK's sub-device relation event. */
package com.tuya.smart.interior.event;

public class SubDeviceRelationUpdateEventModel {
    private final String devId;
    private final String meshId;
    private final int type;

    public SubDeviceRelationUpdateEventModel(String devId, String meshId, int type) {
        this.devId = devId;
        this.meshId = meshId;
        this.type = type;
    }

    public String getDevId() {
        return devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public int getType() {
        return type;
    }
}
