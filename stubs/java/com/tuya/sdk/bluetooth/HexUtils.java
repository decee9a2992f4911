/** Stand-in for the Tuya BLE module's hex helpers for logs: bytesToHex lower-case, toHex upper-case, toHexString spaced. */
package com.tuya.sdk.bluetooth;

public class HexUtils {
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) {
        return bytesToHex(data).toUpperCase();
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
