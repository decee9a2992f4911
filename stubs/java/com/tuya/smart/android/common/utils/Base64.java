/** Stand-in for the Tuya SDK's Base64 helper. */
package com.tuya.smart.android.common.utils;

public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data == null ? new byte[0] : data);
    }
}
