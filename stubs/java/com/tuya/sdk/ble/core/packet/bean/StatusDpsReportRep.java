/** Stand-in for the Tuya BLE module's V2 reply: dp report with reconnect session (0x8004). */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class StatusDpsReportRep extends Rep {
    public byte rsnh;
    public byte rshl;
    public int flag;
    public BLEDpResponseBean bleDpResponseBean;
}
