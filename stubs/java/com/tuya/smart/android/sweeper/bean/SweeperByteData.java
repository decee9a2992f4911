/** Stand-in for the Tuya Smart SDK's SweeperByteData bean (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper.bean;

public class SweeperByteData {
    private int type;
    private byte[] data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
