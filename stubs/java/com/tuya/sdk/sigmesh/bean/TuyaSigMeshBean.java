/** Stand-in for the Tuya SIG-mesh library's network-plus-node record. */
package com.tuya.sdk.sigmesh.bean;

public class TuyaSigMeshBean {
    private final ProvisionedMeshNode provisionedMeshNode;

    public TuyaSigMeshBean(ProvisionedMeshNode provisionedMeshNode) {
        this.provisionedMeshNode = provisionedMeshNode;
    }

    public ProvisionedMeshNode getProvisionedMeshNode() {
        return provisionedMeshNode;
    }
}
