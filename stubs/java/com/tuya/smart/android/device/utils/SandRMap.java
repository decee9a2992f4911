/** Stand-in for the Tuya SDK's per-device command sequence store. */
package com.tuya.smart.android.device.utils;

import com.tuya.smart.interior.device.confusebean.SandO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SandRMap {
    private static final SandRMap INSTANCE = new SandRMap();
    private final Map<String, SandO> map = new ConcurrentHashMap<>();

    public static SandRMap getInstance() {
        return INSTANCE;
    }

    public SandO get(String devId) {
        return devId == null ? null : map.get(devId);
    }

    public void put(String devId, SandO sand) {
        map.put(devId, sand);
    }
}
