/** Stand-in for the Tuya SDK's MQTT protocol 4 message (mesh sub-device dps). */
package com.tuya.smart.interior.device.confusebean;

public class MQ_4_MeshDpUpdateBean {
    private String devId;
    private String meshId;
    private String dps;

    public String getDevId() {
        return devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getDps() {
        return dps;
    }
}
