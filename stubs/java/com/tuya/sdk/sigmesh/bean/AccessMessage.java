/** Stand-in for the Tuya SIG-mesh library's access-layer message (opcode and parameters in the access PDU). */
package com.tuya.sdk.sigmesh.bean;

public class AccessMessage extends Message {
    private final byte[] accessPdu;

    public AccessMessage(byte[] src, byte[] dst, byte[] accessPdu) {
        super(src, dst);
        this.accessPdu = accessPdu;
    }

    public byte[] getAccessPdu() {
        return accessPdu;
    }
}
