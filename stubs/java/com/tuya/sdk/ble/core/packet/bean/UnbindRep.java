/** Stand-in for the Tuya BLE module's V2 reply: unbind answer (cmd 5). */
package com.tuya.sdk.ble.core.packet.bean;

public class UnbindRep extends Rep {
    public boolean status;
}
