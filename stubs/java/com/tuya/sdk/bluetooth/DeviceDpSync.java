/** Stand-in for the Tuya mesh node sync and the activation statistics. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class DeviceDpSync {
    /** Marks the listed nodes (comma separated) of the mesh as reachable. */
    public static void syncNodes(String meshId, String nodeIds, Object payload) {
        if (nodeIds == null) {
            return;
        }
        for (String node : nodeIds.split(",")) {
            MeshOnlineStatusManager.getInstance().updateNodeStatus(meshId, null, node, true);
        }
    }

    public static void trackEvent(String eventId, HashMap<String, Object> params) {
        L.d("DeviceDpSync", eventId + " " + params);
    }
}
