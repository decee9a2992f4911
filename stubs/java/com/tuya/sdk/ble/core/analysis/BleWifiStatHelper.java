/** Stand-in for the Tuya BLE module's Wi-Fi-over-BLE provisioning statistics helper: one record at a time, with its trace steps, logged at the end. */
package com.tuya.sdk.ble.core.analysis;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public enum BleWifiStatHelper {
    INSTANCE;

    /**
     * In this stub the onConfigStatEvent methods only log; the end of a record clears the trace
     * but keeps the token.
     */
    private String token;
    private final List<String> trace = new ArrayList<>();

    public synchronized void startBleWifiConfigRecord(String token, boolean v2) {
        this.token = token;
        trace.clear();
        trace.add(v2 ? "v2" : "v1");
    }

    public synchronized void traceBleWifiConfigRecord(String step) {
        trace.add(step);
    }

    public synchronized void endBleWifiConfigRecord(boolean success, String code) {
        L.d("BleWifiStat", "token=" + token + " success=" + success + " code=" + code + " trace=" + trace);
        trace.clear();
    }

    public void onConfigStatEventStart(String token, boolean v2) {
        L.d("BleWifiStat", "config start token=" + token + " v2=" + v2);
    }

    public void onConfigStatEventSuccess(String token, int seconds, boolean v2) {
        L.d("BleWifiStat", "config success token=" + token + " s=" + seconds + " v2=" + v2);
    }

    public void onConfigStatEventFailure(String token, String code, boolean v2) {
        L.d("BleWifiStat", "config failure token=" + token + " code=" + code + " v2=" + v2);
    }
}
