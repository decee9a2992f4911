/** Stand-in for the Tuya BLE module's V2 reply: time-stamped dp report (0x8003). */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class TimeDpsReportRep extends Rep {
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;
}
