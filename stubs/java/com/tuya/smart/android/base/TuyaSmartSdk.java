/** Stand-in for the Tuya SDK's base entry TuyaSmartSdk: same application and event bus as com.tuya.smart.sdk.TuyaSdk. */
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;

public class TuyaSmartSdk {
    public static Application getApplication() {
        return TuyaSdk.getApplication();
    }

    public static TuyaSdk.EventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
