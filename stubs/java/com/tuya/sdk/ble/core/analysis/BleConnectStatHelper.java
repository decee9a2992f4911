/** Stand-in for the Tuya BLE module's reconnect statistics helper: keeps the running record per uuid and logs the result. */
package com.tuya.sdk.ble.core.analysis;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

public enum BleConnectStatHelper {
    INSTANCE;

    /**
     * Here each result removes the uuid's start time, so a repeated result, or one never started,
     * logs -1 ms.
     */
    private final Map<String, Long> startTimes = new HashMap<>();

    public synchronized void connectStatStart(String uuid, boolean isWifiDevice, boolean directly) {
        startTimes.put(uuid, System.currentTimeMillis());
        L.d("BleConnectStat", "start uuid=" + uuid + " wifi=" + isWifiDevice + " direct=" + directly);
    }

    public synchronized void connectStatSuccess(String uuid, String productId) {
        L.d("BleConnectStat", "success uuid=" + uuid + " pid=" + productId + " ms=" + elapsed(uuid));
    }

    public synchronized void connectStatFail(String uuid, String productId, int code, String msg) {
        L.d("BleConnectStat", "fail uuid=" + uuid + " pid=" + productId + " code=" + code + " msg=" + msg + " ms=" + elapsed(uuid));
    }

    private long elapsed(String uuid) {
        Long start = startTimes.remove(uuid);
        return start == null ? -1 : System.currentTimeMillis() - start;
    }
}
