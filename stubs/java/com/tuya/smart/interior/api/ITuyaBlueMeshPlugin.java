/** Stand-in for the Tuya SDK's mesh plugin: online state of mesh nodes. */
package com.tuya.smart.interior.api;

public interface ITuyaBlueMeshPlugin {
    interface MeshStatus {
        boolean getMeshDeviceLocalStatus(String meshId, String nodeId);

        boolean getMeshDeviceCloudStatus(String meshId, String devId);
    }

    MeshStatus getMeshStatusInstance();
}
