/** Stand-in for the Tuya SIG-mesh library's transport control message (segment acknowledgements). */
package com.tuya.sdk.sigmesh.bean;

public class ControlMessage extends Message {
    private final byte[] pdu;

    public ControlMessage(byte[] src, byte[] dst, byte[] pdu) {
        super(src, dst);
        this.pdu = pdu;
    }

    public byte[] getPdu() {
        return pdu;
    }
}
