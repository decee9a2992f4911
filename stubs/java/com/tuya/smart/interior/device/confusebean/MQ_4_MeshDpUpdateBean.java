/** Stand-in for the Tuya SDK's MQTT protocol 4 message (mesh sub-device dps). */
package com.tuya.smart.interior.device.confusebean;

public class MQ_4_MeshDpUpdateBean {
    private final String devId;
    private final String meshId;
    private final String dps;

    public MQ_4_MeshDpUpdateBean(String devId, String meshId, String dps) {
        this.devId = devId;
        this.meshId = meshId;
        this.dps = dps;
    }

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
