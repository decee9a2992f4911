/** Stand-in for the Tuya BLE module's V2 reply: OTA file check answer (cmd 13): state and the bytes the device already has. */
package com.tuya.sdk.ble.core.packet.bean;

public class OTAFileRep extends Rep {
    public int state;
    public int fileOffset;
}
