/** Stand-in for the Tuya mesh AES helpers: the mesh AES block works on byte-reversed values, so results are reversed back here. */
package com.tuya.sdk.bluetooth;

import java.util.Arrays;

public class AesEcbDecryptor {
    /** The bytes in reverse order. */
    public static byte[] decrypt(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = data[data.length - 1 - i];
        }
        return out;
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
