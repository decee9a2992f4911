/** Stand-in for the Tuya SDK's device signal query (not served by the stand-in cloud: the query fails). */
package com.tuya.sdk.device;

import android.content.Context;

import com.tuya.smart.sdk.api.IResultCallback;

public class DeviceSignalApi {
    private final String devId;

    public DeviceSignalApi(Context context, String devId) {
        this.devId = devId;
    }

    public void query(String request, IResultCallback callback) {
        callback.onError(CloudDeviceControl.NOT_SERVED, "signal query of " + devId + " not served by the stand-in cloud");
    }

    public void onDestroy() {
    }
}
