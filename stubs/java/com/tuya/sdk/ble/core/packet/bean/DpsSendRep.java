/** Stand-in for the Tuya BLE module's V2 reply: dp command answer (cmd 2). */
package com.tuya.sdk.ble.core.packet.bean;

public class DpsSendRep extends Rep {
    public boolean status;
}
