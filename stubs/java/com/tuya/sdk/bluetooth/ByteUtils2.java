/** Stand-in for the Tuya BLE module's byte array helpers. */
package com.tuya.sdk.bluetooth;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ByteUtils2 {
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] x = a == null ? new byte[0] : a;
        byte[] y = b == null ? new byte[0] : b;
        byte[] out = new byte[x.length + y.length];
        System.arraycopy(x, 0, out, 0, x.length);
        System.arraycopy(y, 0, out, x.length, y.length);
        return out;
    }

    public static byte[] concatAll(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) {
                out.write(p, 0, p.length);
            }
        }
        return out.toByteArray();
    }

    /** Up to length bytes from start; fewer when the array ends first, none when start is past it. */
    public static byte[] subBytes(byte[] data, int start, int length) {
        if (data == null || start >= data.length || length <= 0) {
            return new byte[0];
        }
        int n = Math.min(length, data.length - start);
        byte[] out = new byte[n];
        System.arraycopy(data, start, out, 0, n);
        return out;
    }

    public static byte[][] toByteArrays(List<byte[]> parts) {
        return parts.toArray(new byte[0][]);
    }

    /** XOR with the key repeated over the data; an empty key leaves the data as it is. */
    public static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] out = data.clone();
        if (key == null || key.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            out[i] ^= key[i % key.length];
        }
        return out;
    }
}
