/** Stand-in for the Tuya SDK's LAN dp query (no LAN device in the stand-in: it fails and the caller asks the cloud). */
package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.IResultCallback;

public class LocalDeviceQuery {
    public static void query(String devId, IResultCallback callback) {
        LocalDeviceControl.offline(callback);
    }
}
