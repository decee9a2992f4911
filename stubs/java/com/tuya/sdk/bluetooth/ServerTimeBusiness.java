/** Stand-in for the Tuya BLE module's server time request. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.network.Business;

public class ServerTimeBusiness {
    public static void getServerTime(Business.ResultListener<Long> listener) {
        new DeviceApiBusiness().getServerTime(listener);
    }
}
