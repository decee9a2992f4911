/** Stand-in for the Tuya SIG-mesh library's network key with its index. */
package com.tuya.sdk.sigmesh.bean;

public class NetworkKey {
    private final int keyIndex;
    private final byte[] key;

    public NetworkKey(int keyIndex, byte[] key) {
        this.keyIndex = keyIndex;
        this.key = key;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getKey() {
        return key;
    }
}
