/** Stand-in for the Tuya SDK's device signal query: the request goes through the stand-in cloud to the device, which answers over MQTT 203. */
package com.tuya.sdk.device;

import android.content.Context;

import com.tuya.smart.sdk.api.IResultCallback;

public class DeviceSignalApi {
    private final String devId;

    public DeviceSignalApi(Context context, String devId) {
        this.devId = devId;
    }

    public void query(String request, IResultCallback callback) {
        standin.Cloud.get().query(devId, request, callback);
    }

    public void onDestroy() {
    }
}
