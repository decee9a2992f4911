/** Stand-in for the Tuya SDK's MQTT protocol 25 message (mesh node online/offline lists). */
package com.tuya.smart.interior.device.confusebean;

import java.util.List;

public class MQ_25_MeshOnlineStatusUpdateBean {
    private String devId;
    private String meshId;
    private List<String> online;
    private List<String> offline;

    public String getDevId() {
        return devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<String> getOnline() {
        return online;
    }

    public List<String> getOffline() {
        return offline;
    }
}
