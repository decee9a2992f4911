/**
 * Stand-in for the Tuya BLE module's frame cipher: AES-128/ECB with PKCS#5 padding under a 16-byte
 * key. Without a key (null or empty) the bytes go in clear, as unkeyed frames do; a failed
 * encryption gives an empty array and a failed decryption null.
 */
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (key == null || key.length == 0) {
            return data == null ? new byte[0] : data.clone();
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return c.doFinal(data == null ? new byte[0] : data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        if (key == null || key.length == 0) {
            return data.clone();
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The decrypted bytes as text, or as lower-case hex when hex is true; "" when decryption fails. */
    public static String decrypt(byte[] data, byte[] key, boolean hex) {
        byte[] plain = decrypt(data, key);
        if (plain == null) {
            return "";
        }
        return hex ? HexUtils.bytesToHex(plain) : new String(plain, StandardCharsets.UTF_8);
    }
}
