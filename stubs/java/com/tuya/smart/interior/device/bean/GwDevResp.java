/** Stand-in for the Tuya SDK's device found by a pairing token. */
package com.tuya.smart.interior.device.bean;

public class GwDevResp {
    public String id;
    public String gwId;
    public boolean isOnline;

    public String getId() {
        return id;
    }

    public String getGwId() {
        return gwId;
    }
}
