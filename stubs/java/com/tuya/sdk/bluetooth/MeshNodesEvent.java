/** Stand-in for the Tuya mesh event: nodes found in a mesh (comma separated node ids). */
package com.tuya.sdk.bluetooth;

public class MeshNodesEvent {
    private final String meshId;
    private final String nodeIds;
    private final String payload;

    public MeshNodesEvent(String meshId, String nodeIds, String payload) {
        this.meshId = meshId;
        this.nodeIds = nodeIds;
        this.payload = payload;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public String getPayload() {
        return payload;
    }
}
