/*
 * Builds BLE online/offline events and publishes them on the SDK's shared event bus for its
 * subscribers.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.event.BLELinkEventModel;

public class BleEventSender {

    public static void sendOnlineStatus(String devId, boolean isOnline) {
        BLELinkEventModel event = new BLELinkEventModel();
        event.setDevId(devId);
        event.setOnline(isOnline);
        // Posting comes before logging, so the log records an event already handed to the bus.
        postEvent(event);
        L.d("BLEEventSender", "send a " + event);
    }

    public static void postEvent(Object object) {
        TuyaSmartSdk.getEventBus().post(object);
    }
}
