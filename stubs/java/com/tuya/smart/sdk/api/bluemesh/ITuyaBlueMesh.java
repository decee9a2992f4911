/** Stand-in for the Tuya SDK's mesh API (the part the SIG-mesh activator uses). */
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaBlueMesh {
    void addSubDev(String name, String nodeId, String productKey, String ver, String category, String mac, String extraJson,
                   IAddSubDevCallback callback);
}
