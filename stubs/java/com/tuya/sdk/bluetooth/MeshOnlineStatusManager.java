/** Stand-in for the Tuya mesh online state store: node states per mesh, local (by node id) and cloud (by device id). */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeshOnlineStatusManager implements ITuyaBlueMeshPlugin.MeshStatus {
    private static final MeshOnlineStatusManager INSTANCE = new MeshOnlineStatusManager();
    private final Map<String, Boolean> nodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> devices = new ConcurrentHashMap<>();

    public static MeshOnlineStatusManager getInstance() {
        return INSTANCE;
    }

    public void updateNodeStatus(String meshId, String devId, String nodeId, boolean online) {
        nodes.put(meshId + "/" + nodeId, online);
        if (devId != null) {
            devices.put(meshId + "/" + devId, online);
        }
    }

    @Override
    public boolean getMeshDeviceLocalStatus(String meshId, String nodeId) {
        return Boolean.TRUE.equals(nodes.get(meshId + "/" + nodeId));
    }

    @Override
    public boolean getMeshDeviceCloudStatus(String meshId, String devId) {
        return Boolean.TRUE.equals(devices.get(meshId + "/" + devId));
    }
}
