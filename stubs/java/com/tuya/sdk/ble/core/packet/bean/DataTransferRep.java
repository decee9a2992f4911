/** Stand-in for the Tuya BLE module's V2 reply: transparent data from the device (cmd 35). */
package com.tuya.sdk.ble.core.packet.bean;

public class DataTransferRep extends Rep {
    public byte[] value;
}
