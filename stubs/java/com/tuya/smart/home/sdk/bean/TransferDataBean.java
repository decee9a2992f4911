/** Stand-in for the Tuya Smart SDK's TransferDataBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.bean;

public class TransferDataBean {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
