/** Stand-in for the Tuya BLE module's V2 reply: status query answer (cmd 3). */
package com.tuya.sdk.ble.core.packet.bean;

public class DeviceStatusSendRep extends Rep {
    public boolean status;
}
