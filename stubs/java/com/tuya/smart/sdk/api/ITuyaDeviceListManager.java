/** Stand-in for the Tuya SDK's device list manager: registry of MQTT protocol listeners by message class. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;

public interface ITuyaDeviceListManager {
    <T> void registerDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener);

    <T> void unRegisterDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener);
}
