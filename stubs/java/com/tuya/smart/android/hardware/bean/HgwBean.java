/** Stand-in for the Tuya SDK's LAN gateway record (a device found on the local network). */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    private int active;

    public int getActive() {
        return active;
    }
}
