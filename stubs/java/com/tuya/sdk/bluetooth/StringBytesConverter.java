/** Stand-in for the Tuya BLE module's Wi-Fi (V1) byte helpers. */
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class StringBytesConverter {
    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        return ByteUtils2.concat(a, b);
    }

    public static byte[] mergeBytes(List<byte[]> parts) {
        return ByteUtils2.concatAll(parts);
    }

    public static byte[] subBytes(byte[] data, int start, int length) {
        return ByteUtils2.subBytes(data, start, length);
    }

    /** The length as two bytes big-endian. */
    public static byte[] lengthToBytes(int length) {
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    /** Pieces of at most size bytes, in order. */
    public static byte[][] splitBytes(byte[] data, int size) {
        int n = (data.length + size - 1) / size;
        byte[][] out = new byte[n][];
        for (int i = 0; i < n; i++) {
            out[i] = ByteUtils2.subBytes(data, i * size, size);
        }
        return out;
    }

    public static String bytesToHexString(byte[] data) {
        return HexUtils.bytesToHex(data);
    }
}
