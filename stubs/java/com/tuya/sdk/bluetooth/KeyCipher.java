/** Stand-in for the Tuya BLE Wi-Fi (V1) session key derivation: the MD5 of the device's key material. */
package com.tuya.sdk.bluetooth;

import java.security.MessageDigest;

public class KeyCipher {
    public static void deriveKey(byte[] material, byte[] out) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(material);
            System.arraycopy(md5, 0, out, 0, Math.min(md5.length, out.length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
