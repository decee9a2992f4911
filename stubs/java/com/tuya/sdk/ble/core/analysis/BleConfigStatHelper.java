/** Stand-in for the Tuya BLE module's pairing statistics helper: keeps the running record per uuid and logs the result. */
package com.tuya.sdk.ble.core.analysis;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

public enum BleConfigStatHelper {
    INSTANCE;

    /**
     * In this stub each success or fail removes the uuid's start, so a second result, or one with
     * no start, logs -1 ms.
     */
    private final Map<String, Long> startTimes = new HashMap<>();

    public synchronized void configStatStart(String uuid, boolean isWifiDevice) {
        startTimes.put(uuid, System.currentTimeMillis());
        L.d("BleConfigStat", "start uuid=" + uuid + " wifi=" + isWifiDevice);
    }

    public synchronized void configStatSuccess(String uuid, String productId) {
        L.d("BleConfigStat", "success uuid=" + uuid + " pid=" + productId + " ms=" + elapsed(uuid));
    }

    public synchronized void configStatFail(String uuid, String productId, int code, String msg) {
        L.d("BleConfigStat", "fail uuid=" + uuid + " pid=" + productId + " code=" + code + " msg=" + msg + " ms=" + elapsed(uuid));
    }

    private long elapsed(String uuid) {
        Long start = startTimes.remove(uuid);
        return start == null ? -1 : System.currentTimeMillis() - start;
    }
}
