/** Stand-in for the Tuya BLE module's V2 reply: factory reset answer (cmd 6). */
package com.tuya.sdk.ble.core.packet.bean;

public class ResetRep extends Rep {
    public boolean status;
}
