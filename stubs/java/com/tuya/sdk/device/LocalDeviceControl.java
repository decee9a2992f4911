/** Stand-in for the Tuya SDK's LAN control channel: no device is reachable on the LAN in the stand-in, so every local command fails and the callers go to the cloud. */
package com.tuya.sdk.device;

import com.tuya.smart.interior.device.confusebean.SandO;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashMap;
import java.util.List;

public class LocalDeviceControl {
    public static final String LAN_OFFLINE = "11004";

    public void sendMap(String devId, LinkedHashMap<String, Object> dps, SandO sand, IResultCallback callback) {
        offline(callback);
    }

    public void sendCommand(String devId, String nodeId, int priHeight, LinkedHashMap<String, Object> dps, SandO sand, String bizId,
                            IResultCallback callback) {
        offline(callback);
    }

    public void queryDpsInfo(String devId, List<String> dpIds, List<Integer> pids, IResultCallback callback) {
        offline(callback);
    }

    static void offline(IResultCallback callback) {
        if (callback != null) {
            callback.onError(LAN_OFFLINE, "device not reachable on the LAN");
        }
    }
}
