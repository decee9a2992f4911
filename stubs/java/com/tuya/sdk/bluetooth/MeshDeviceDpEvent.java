/** Stand-in for the Tuya mesh event: dps of one mesh node (type -2 marks a local report). */
package com.tuya.sdk.bluetooth;

public class MeshDeviceDpEvent {
    private final String meshId;
    private final String nodeId;
    private final String dps;
    private final int type;

    public MeshDeviceDpEvent(String meshId, String nodeId, String dps, int type) {
        this.meshId = meshId;
        this.nodeId = nodeId;
        this.dps = dps;
        this.type = type;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getDps() {
        return dps;
    }

    public int getType() {
        return type;
    }
}
