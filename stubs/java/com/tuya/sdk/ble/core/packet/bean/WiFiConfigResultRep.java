/** Stand-in for the Tuya BLE module's V2 reply: Wi-Fi provisioning result pushed by the device (cmd 34). */
package com.tuya.sdk.ble.core.packet.bean;

public class WiFiConfigResultRep extends Rep {
    public int type;
}
