/** Stand-in for the Tuya BLE module's time-stamped dp report (type 10, sub-type 0x85). */
package com.tuya.sdk.ble.core.bean;

public class TimeDpResponseBean {
    public int type;
    public int subType;
    public int dpTime;
    public BLEDpResponseBean dpResponseBean;

    @Override
    public String toString() {
        return "TimeDpResponseBean{time=" + dpTime + ", " + dpResponseBean + "}";
    }
}
