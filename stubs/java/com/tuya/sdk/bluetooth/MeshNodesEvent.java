/** Stand-in for the Tuya mesh event: nodes found in a mesh (comma separated node ids). */
package com.tuya.sdk.bluetooth;

public class MeshNodesEvent {
    private String meshId;
    private String nodeIds;
    private String payload;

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
