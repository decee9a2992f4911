/** Stand-in for the Tuya BLE module's V2 reply: Wi-Fi credentials answer (cmd 33). */
package com.tuya.sdk.ble.core.packet.bean;

public class SendWiFiInfoRep extends Rep {
    public boolean status;
}
