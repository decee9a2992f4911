/** Stand-in for the Tuya SDK's MQTT protocol message listener. */
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T data);
}
