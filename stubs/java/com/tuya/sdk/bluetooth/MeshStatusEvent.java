/** Stand-in for the Tuya mesh event: node online states of a mesh. */
package com.tuya.sdk.bluetooth;

import java.util.List;

public class MeshStatusEvent {
    private final String meshId;
    private final List<String> onlineNodes;
    private final List<String> offlineNodes;

    public MeshStatusEvent(String meshId, List<String> onlineNodes, List<String> offlineNodes) {
        this.meshId = meshId;
        this.onlineNodes = onlineNodes;
        this.offlineNodes = offlineNodes;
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
