/** Stand-in for the Tuya mesh library's state message (a decoded status a model sent). */
package com.tuya.sdk.bluetooth;

public class MeshMessageState extends MeshMessage {
    public MeshMessageState(byte[] src, byte[] dst) {
        super(src, dst);
    }
}
