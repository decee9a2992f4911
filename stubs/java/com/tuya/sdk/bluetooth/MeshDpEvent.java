/** Stand-in for the Tuya mesh event: the mesh network went online or offline. */
package com.tuya.sdk.bluetooth;

public class MeshDpEvent {
    private final String meshId;
    private final boolean online;

    public MeshDpEvent(String meshId, boolean online) {
        this.meshId = meshId;
        this.online = online;
    }

    public String getMeshId() {
        return meshId;
    }

    public boolean isOnline() {
        return online;
    }
}
