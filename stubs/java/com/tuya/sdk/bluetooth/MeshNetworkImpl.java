/** Stand-in for the Tuya mesh library's network layer state: keys, IV index and the node callback. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;

public class MeshNetworkImpl {
    protected NetworkKey networkKey;
    protected ProvisionedMeshNode node;
    protected byte[] ivIndex;
    protected byte[] appKey;
    protected MeshNodeCallback nodeCallback;

    public void setNodeCallback(MeshNodeCallback nodeCallback) {
        this.nodeCallback = nodeCallback;
    }
}
