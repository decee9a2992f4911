/** Stand-in for the Tuya SDK's device update event. */
package com.tuya.smart.interior.event;

public class DevUpdateEventModel {
    private String devId;
    private String gwId;

    public String getDevId() {
        return devId;
    }

    public String getGwId() {
        return gwId;
    }
}
