/** Stand-in for the Tuya mesh key helpers. */
package com.tuya.sdk.bluetooth;

public class MeshKeyUtils {
    public static byte[] hexToBytes(String hex) {
        return ByteEncoder.hexToBytes(hex);
    }

    /** Upper-case hex, with a 0x prefix when asked. */
    public static String bytesToHex(byte[] data, boolean withPrefix) {
        return (withPrefix ? "0x" : "") + HexUtils.toHex(data);
    }
}
