/** Stand-in for the Tuya SIG-mesh library's provisioned node (the proxy the phone talks through). */
package com.tuya.sdk.sigmesh.bean;

public class ProvisionedMeshNode {
    private final String nodeMac;

    public ProvisionedMeshNode(String nodeMac) {
        this.nodeMac = nodeMac;
    }

    public String getNodeMac() {
        return nodeMac;
    }
}
