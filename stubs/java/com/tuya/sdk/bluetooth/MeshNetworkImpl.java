/** Stand-in for the Tuya mesh library's network layer state: the node callback. */
package com.tuya.sdk.bluetooth;

public class MeshNetworkImpl {
    protected MeshNodeCallback nodeCallback;

    public void setNodeCallback(MeshNodeCallback nodeCallback) {
        this.nodeCallback = nodeCallback;
    }
}
