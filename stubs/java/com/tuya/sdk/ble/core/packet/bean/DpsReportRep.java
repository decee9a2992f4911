/** Stand-in for the Tuya BLE module's V2 reply: dp report (0x8001). */
package com.tuya.sdk.ble.core.packet.bean;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

public class DpsReportRep extends Rep {
    public BLEDpResponseBean bleDpResponseBean;
}
