/** Stand-in for the Tuya BLE module's number and text encoders (big-endian). */
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

public class ByteEncoder {
    /** Two bytes (frame sequence numbers and OTA indexes are 16-bit). */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** One byte, for the single-byte header fields. */
    public static byte[] intToFixedBytes(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** "0aff" gives {0x0a, 0xff}; null gives an empty array. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
