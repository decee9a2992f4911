/** Stand-in for the Tuya mesh network cache (Tuya-mesh networks known to the phone; none in the stand-in). */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlueMeshBeanCache {
    private static final BlueMeshBeanCache INSTANCE = new BlueMeshBeanCache();
    private final Map<String, BlueMeshBean> meshes = new ConcurrentHashMap<>();

    public static BlueMeshBeanCache getInstance() {
        return INSTANCE;
    }

    public BlueMeshBean getBlueMeshBean(String meshId) {
        return meshId == null ? null : meshes.get(meshId);
    }
}
