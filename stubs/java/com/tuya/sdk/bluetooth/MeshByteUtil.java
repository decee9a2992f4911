/** Stand-in for the Tuya mesh byte helpers. */
package com.tuya.sdk.bluetooth;

public class MeshByteUtil {
    /** Two bytes big-endian (mesh addresses and version numbers are 16-bit). */
    public static byte[] toBytes(Integer value) {
        int v = value == null ? 0 : value;
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static String toHex(byte[] data) {
        return HexUtils.toHex(data);
    }

    public static String bytesToHex(byte[] data) {
        return HexUtils.bytesToHex(data);
    }

    public static byte[] hexToBytes(String hex) {
        return ByteEncoder.hexToBytes(hex);
    }
}
