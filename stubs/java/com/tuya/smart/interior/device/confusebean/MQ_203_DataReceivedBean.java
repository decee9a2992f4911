/** Stand-in for the Tuya SDK's MQTT protocol 203 message (device data reply, JSON text). */
package com.tuya.smart.interior.device.confusebean;

public class MQ_203_DataReceivedBean {
    private final String data;

    public MQ_203_DataReceivedBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
