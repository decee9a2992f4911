/** Stand-in for the Tuya mesh event: sub-device online states of a gateway. */
package com.tuya.sdk.bluetooth;

import java.util.List;

public class SubDeviceUpdateEvent {
    private final String devId;
    private final String meshId;
    private final List<String> onlineNodes;
    private final List<String> offlineNodes;

    public SubDeviceUpdateEvent(String devId, String meshId, List<String> onlineNodes, List<String> offlineNodes) {
        this.devId = devId;
        this.meshId = meshId;
        this.onlineNodes = onlineNodes;
        this.offlineNodes = offlineNodes;
    }

    public String getDevId() {
        return devId;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<String> getOnlineNodes() {
        return onlineNodes;
    }

    public List<String> getOfflineNodes() {
        return offlineNodes;
    }
}
