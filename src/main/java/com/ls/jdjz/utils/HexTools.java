/*
 * Symmetric text-hex codec over UTF-8 bytes, with lower-case output.
 */
package com.ls.jdjz.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex text for the robot's raw dps: JSON goes out on dp 127/123 as the hex of its UTF-8 bytes and
 * comes back the same way.
 */
public class HexTools {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Hex of the string's UTF-8 bytes, e.g. "{}" gives "7b7d". */
    public static String str2HexStr(String str) {
        return bytesToHexString(str.getBytes(StandardCharsets.UTF_8));
    }

    /** Reverse of str2HexStr; either letter case is read. */
    public static String hexStringToString(String hex) {
        // Two characters per byte; an odd last character is ignored, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // Bytes that are not valid UTF-8 are replaced rather than thrown.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks keep the sign out, so byte 0xC3, stored as -61, gives "c3"; "é" thus
            // becomes "c3a9".
            sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }
}
