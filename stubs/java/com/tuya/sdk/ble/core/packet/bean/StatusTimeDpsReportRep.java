/** Stand-in for the Tuya BLE module's V2 reply: time-stamped dp report with reconnect session (0x8005). */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class StatusTimeDpsReportRep extends Rep {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public int dpTime;
    public BLEDpResponseBean bleDpResponseBean;
}
