/** Stand-in for the Tuya BLE module's V2 reply: OTA data answer (cmd 15). */
package com.tuya.sdk.ble.core.packet.bean;

public class OTASendRep extends Rep {
    public int state;
}
