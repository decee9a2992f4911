/** Stand-in for the Tuya SDK's LAN gateway record (a device found on the local network). */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    private final String gwId;
    private final int active;

    public HgwBean(String gwId, int active) {
        this.gwId = gwId;
        this.active = active;
    }

    public String getGwId() {
        return gwId;
    }

    public int getActive() {
        return active;
    }
}
