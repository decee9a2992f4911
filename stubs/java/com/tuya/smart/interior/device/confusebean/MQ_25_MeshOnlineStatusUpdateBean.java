/** Stand-in for the Tuya SDK's MQTT protocol 25 message (mesh node online/offline lists). */
package com.tuya.smart.interior.device.confusebean;

import java.util.List;

public class MQ_25_MeshOnlineStatusUpdateBean {
    private final String devId;
    private final String meshId;
    private final List<String> online;
    private final List<String> offline;

    public MQ_25_MeshOnlineStatusUpdateBean(String devId, String meshId, List<String> online, List<String> offline) {
        this.devId = devId;
        this.meshId = meshId;
        this.online = online;
        this.offline = offline;
    }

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
