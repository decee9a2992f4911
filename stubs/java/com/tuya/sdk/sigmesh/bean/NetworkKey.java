/** Stand-in for the Tuya SIG-mesh library's network key with its index. */
package com.tuya.sdk.sigmesh.bean;

public class NetworkKey {
    public NetworkKey(int keyIndex, byte[] key) {
    }
}
