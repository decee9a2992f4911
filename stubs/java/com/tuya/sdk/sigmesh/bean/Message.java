/** Stand-in for the Tuya SIG-mesh library's network message (2-byte source and destination addresses). */
package com.tuya.sdk.sigmesh.bean;

public class Message {
    private final byte[] src;
    private final byte[] dst;

    public Message(byte[] src, byte[] dst) {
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
