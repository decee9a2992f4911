/** Stand-in for the Tuya mesh raw data store: the last raw frame of each mesh. */
package com.tuya.sdk.bluetooth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeshRawDataStore {
    public static final Map<String, byte[]> LAST = new ConcurrentHashMap<>();

    public static void record(String meshId, byte[] data) {
        if (meshId != null && data != null) {
            LAST.put(meshId, data);
        }
    }
}
