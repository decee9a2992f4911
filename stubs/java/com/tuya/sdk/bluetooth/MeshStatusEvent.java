/** Stand-in for the Tuya mesh event: node online states of a mesh. */
package com.tuya.sdk.bluetooth;

import java.util.List;

public class MeshStatusEvent {
    private String meshId;
    private List<String> onlineNodes;
    private List<String> offlineNodes;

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
