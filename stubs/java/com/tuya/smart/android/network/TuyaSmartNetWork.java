/** Stand-in for the Tuya SDK's network module entry (com.tuya.smart.android.network.TuyaSmartNetWork). */
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaSdk;

public class TuyaSmartNetWork {
    public static Context getAppContext() {
        return TuyaSdk.getApplication();
    }
}
