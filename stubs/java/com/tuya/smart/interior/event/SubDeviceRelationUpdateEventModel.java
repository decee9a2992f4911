/** Stand-in for the Tuya SDK's sub-device relation event. */
package com.tuya.smart.interior.event;

public class SubDeviceRelationUpdateEventModel {
    private String devId;
    private String meshId;
    private int type;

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
