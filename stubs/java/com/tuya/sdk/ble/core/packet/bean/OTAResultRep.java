/** Stand-in for the Tuya BLE module's V2 reply: OTA result (cmd 16). */
package com.tuya.sdk.ble.core.packet.bean;

public class OTAResultRep extends Rep {
    public int state;
}
