/** Stand-in for the Tuya BLE module's V1 device-info reply (parsed by BLEJniLib). */
package com.tuya.sdk.ble.core.bean;

public class BLEDevInfoBean {
    private final String deviceVersion;
    private final String protocolVersion;
    private final byte[] random;
    private final byte[] authKey;

    public BLEDevInfoBean(String deviceVersion, String protocolVersion, byte[] random, byte[] authKey) {
        this.deviceVersion = deviceVersion;
        this.protocolVersion = protocolVersion;
        this.random = random;
        this.authKey = authKey;
    }

    public String getDeviceVersionString() {
        return deviceVersion;
    }

    public String getProtocalVersionString() {
        return protocolVersion;
    }

    public byte[] getRandom() {
        return random;
    }

    /** The auth key bytes as text. */
    public String getAuthKeyString() {
        return new String(authKey, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The auth key bytes as lower-case hex. */
    public String getAuthKeyHexString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : authKey) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "BLEDevInfoBean{dv=" + deviceVersion + ", pv=" + protocolVersion + "}";
    }
}
