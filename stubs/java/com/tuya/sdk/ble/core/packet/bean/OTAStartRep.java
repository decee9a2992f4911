/** Stand-in for the Tuya BLE module's V2 reply: OTA start answer (cmd 12). */
package com.tuya.sdk.ble.core.packet.bean;

public class OTAStartRep extends Rep {
    public boolean allowUpdate;
    public int otaVersion;
    public int maxLimit;
}
