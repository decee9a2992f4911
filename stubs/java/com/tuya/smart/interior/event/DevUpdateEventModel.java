/** Stand-in for the Tuya SDK's device update event. */
package com.tuya.smart.interior.event;

public class DevUpdateEventModel {
    private final String devId;
    private final String gwId;

    public DevUpdateEventModel(String devId, String gwId) {
        this.devId = devId;
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public String getGwId() {
        return gwId;
    }
}
