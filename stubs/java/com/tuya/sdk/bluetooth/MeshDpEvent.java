/** Stand-in for the Tuya mesh event: the mesh network went online or offline. */
package com.tuya.sdk.bluetooth;

public class MeshDpEvent {
    private String meshId;
    private boolean online;

    public String getMeshId() {
        return meshId;
    }

    public boolean isOnline() {
        return online;
    }
}
