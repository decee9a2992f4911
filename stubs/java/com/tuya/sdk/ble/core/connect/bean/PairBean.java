/** Stand-in for the Tuya BLE module's pairing state of one controller. */
package com.tuya.sdk.ble.core.connect.bean;

import java.util.Map;

public class PairBean {
    public String address;
    public String uuid;
    public String devId;
    public String oldDevId;
    public String devName;
    public String productId;
    public int deviceType;
    public String loginKey;
    public String authKey;
    public String serverAuthKey;
    public byte[] srand;
    public boolean newAuthKey;
    public boolean directly;
    public boolean isForce;
    public boolean isPaired;
    public boolean isBind;
    public boolean isShare;
    public String dv;
    public String pv;
    public String mv;
    public Map<String, Object> params;

    /** A device that has no cloud device id yet (see configDevice/setTargetInfo) still has to be configured. */
    public boolean isNoConfig() {
        return !isPaired;
    }
}
