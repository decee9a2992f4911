/** Stand-in for the Tuya BLE module's RequestPackage: one chunk of bytes with its length. */
package com.tuya.sdk.ble.core.bean;

public class RequestPackage {
    private final byte[] data;
    private final int len;

    public RequestPackage(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        this.len = this.data.length;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }
}
