/** Stand-in for the Tuya mesh library's decoded mesh message (2-byte source and destination). */
package com.tuya.sdk.bluetooth;

public class MeshMessage {
    private final byte[] src;
    private final byte[] dst;

    public MeshMessage(byte[] src, byte[] dst) {
        this.src = src;
        this.dst = dst;
    }

    public byte[] getSrc() {
        return src;
    }

    public byte[] getDst() {
        return dst;
    }
}
