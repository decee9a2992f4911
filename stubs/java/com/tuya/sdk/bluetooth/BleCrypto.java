/** Stand-in for the Tuya BLE Wi-Fi (V1) cipher: AES-128/ECB/PKCS#5 under the MD5 of the given key (any key length, empty too). */
package com.tuya.sdk.bluetooth;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BleCrypto {
    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    /** An empty array when the bytes do not decrypt. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key == null ? new byte[0] : key);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k, "AES"));
            return c.doFinal(data == null ? new byte[0] : data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
