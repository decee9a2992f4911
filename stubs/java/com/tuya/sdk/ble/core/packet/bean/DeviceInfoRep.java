/** Stand-in for the Tuya BLE module's V2 reply: device info (cmd 0). */
package com.tuya.sdk.ble.core.packet.bean;

public class DeviceInfoRep extends Rep {
    public String deviceVersion;
    public String protocolVersion;
    public String mcuVersion;
    public byte[] srand;
    public String authKey;
    public String devId;
    public boolean isBind;
    public boolean newAuthKey;
}
