/** Stand-in for the Tuya BLE module's V2 reply: OTA offset answer (cmd 14). */
package com.tuya.sdk.ble.core.packet.bean;

public class OTAOffsetRep extends Rep {
    public int offset;
}
