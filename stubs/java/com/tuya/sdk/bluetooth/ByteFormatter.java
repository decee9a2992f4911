/** Stand-in for the Tuya mesh byte formatting helpers. */
package com.tuya.sdk.bluetooth;

public class ByteFormatter {
    /** The bytes in reverse order (mesh AES takes keys and blocks least significant byte first). */
    public static byte[] format(byte[] data) {
        return AesEcbDecryptor.decrypt(data);
    }

    /** Hex bytes joined by the separator, for logs. */
    public static String join(byte[] data, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }
}
