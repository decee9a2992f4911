/** Stand-in for the Tuya BLE module's home membership helper: devices added to each home by the BLE and Wi-Fi pairing flows. */
package com.tuya.sdk.bluetooth;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeDeviceHelper {
    public static final Map<Long, Set<String>> HOME_DEVICES = new ConcurrentHashMap<>();

    public static void addDevice(long homeId, String devId) {
        if (devId != null) {
            HOME_DEVICES.computeIfAbsent(homeId, k -> ConcurrentHashMap.newKeySet()).add(devId);
        }
    }
}
