/**
 * Stand-in for the Tuya BLE module's cache uploader: dps read over BLE are kept per device and
 * reported to the cloud when the device's upload is due (uploadCache with online true); results
 * and statistics are logged.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleCacheUploader {
    private static final String TAG = "BleCacheUploader";
    private static final Map<String, List<String>> CACHE = new ConcurrentHashMap<>();
    private static final DeviceApiBusiness API = new DeviceApiBusiness();

    /** A device was activated. */
    public static void upload(String devId) {
        L.d(TAG, "activated " + devId);
    }

    public static void upload(String eventId, HashMap<String, Object> stat) {
        L.d(TAG, "stat " + eventId + " " + stat);
    }

    /** The result of an OTA, unbind or reset. */
    public static void upload(String devId, boolean success, String info) {
        L.d(TAG, "result " + devId + " success=" + success + " " + info);
    }

    /** Keeps dps read over BLE for the next upload. */
    public static void upload(String devId, String dps, boolean now) {
        if (devId == null || dps == null) {
            return;
        }
        CACHE.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).add(dps);
        if (now) {
            uploadCache(devId, true);
        }
    }

    public static void uploadCache(String devId, boolean online) {
        if (!online || devId == null) {
            return;
        }
        List<String> pending = CACHE.remove(devId);
        if (pending == null) {
            return;
        }
        for (String dps : pending) {
            API.reportDp(devId, dps, 0, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                    upload(devId, dps, false);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                }
            });
        }
    }
}
