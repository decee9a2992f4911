/*
 * Computes and checks a 2-byte CCM-style tag and applies a counter keystream to fixed ranges of a
 * command array, changing it in place. Every AES block comes from encryptBlock, which chains
 * encryptWithTransform into AesEcbDecryptor.decrypt. ccmDecrypt tags cmd[5..19] first and then
 * XORs those bytes. ccmVerifyTag does the reverse: it XORs cmd[7..19] first and then checks the
 * tag held in cmd[5..6].
 */
package com.tuya.sdk.bluetooth;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCcm {

    public static final boolean ENABLED = true;

    /**
     * Returns null instead of throwing when any listed checked crypto exception occurs, after
     * printing the stack trace. For that reason the ccm methods test for null before they use a
     * returned block.
     */
    public static byte[] encryptBlock(byte[] key, byte[] data) {
        try {
            return AesEcbDecryptor.decrypt(encryptWithTransform(key, data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptBlock(byte[] key, byte[] data) throws IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, NoSuchProviderException {
        SecretKeySpec ks = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, ks);
        return cipher.doFinal(data);
    }

    /**
     * Key and data both pass through ByteFormatter.format before the cipher sees them. The
     * AES/ECB/NoPadding rules on length therefore apply to the formatted bytes, not to the
     * arguments.
     */
    public static byte[] encryptWithTransform(byte[] key, byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException {
        byte[] transformKey = ByteFormatter.format(key);
        byte[] transformData = ByteFormatter.format(data);
        SecretKeySpec ks = new SecretKeySpec(transformKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, ks);
        return cipher.doFinal(transformData);
    }


    /**
     * AES/CCM
     * Writes a 2-byte tag computed over cmd[5..19] into cmd[3..4],
     * then XORs cmd[5..19] with the counter keystream.
     *
     * @param nonce 8 bytes
     * @param cmd   原始数据
     */
    public static byte[] ccmDecrypt(byte[] key, byte[] nonce, byte[] cmd) {

        // cmd must hold at least 20 bytes and nonce at least 8, because cmd[3..19] and nonce[0..7]
        // are indexed directly.
        byte[] A0 = new byte[16];
        byte[] ctr = new byte[16];
        System.arraycopy(nonce, 0, A0, 0, 8);
        A0[8] = 0x0F;
        byte[] buffer = encryptBlock(key, A0);
        // With only 15 bytes, the (i & 0x0F) == 0x0F test never fires, so the block is encrypted
        // once, at i == 14, after all bytes are XORed in. The tag covers cmd[5..19] as they stand
        // on entry, before the keystream XOR below.
        for (int i = 0; i < 15; i++) {
            if (buffer != null) {
                buffer[i & 0x0F] ^= cmd[i + 5];
            }

            if ((i & 0x0F) == 0x0F || i == (15 - 1)) {
                buffer = encryptBlock(key, buffer);
            }
        }
        for (int i = 0; i < 2; i++) {
            if (buffer != null) {
                cmd[i + 3] = buffer[i];
            }
        }

        if (buffer != null) {
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = 0;
            }
        }

        if (buffer != null) {
            System.arraycopy(nonce, 0, buffer, 1, 8);
        }

        for (int i = 0; i < (15); i++) {
            // Only i == 0 passes this test, so a single keystream block covers all 15 bytes. The
            // counter byte rises to 1 but is not used again.
            if ((i & 15) == 0) {
                ctr = encryptBlock(key, buffer);
                if (buffer != null) {
                    buffer[0]++;
                }
            }
            if (ctr != null) {
                cmd[(i + 5)] ^= ctr[(i & 0x0F)];
            }
        }


        return cmd;
    }

    /**
     * XORs cmd[7..19] with the counter keystream, then checks the 2-byte tag at cmd[5..6].
     * Returns null when the tag does not match.
     */
    public static byte[] ccmVerifyTag(byte[] key, byte[] nonce, byte[] cmd) {

        byte A0[];
        byte[] buffer = new byte[16];
        byte[] temp = new byte[16];


        // The keystream is applied first: cmd[7..19] is XORed in place before the tag check, so
        // the caller's array has already changed even when null is returned.
        System.arraycopy(nonce, 0, buffer, 1, 8);
        for (int i = 0; i < (13); i++) {
            if ((i & 15) == 0) {
                byte[] ctr = encryptBlock(key, buffer);

                buffer[0]++;
                temp = ctr;
            }
            if (temp != null)
                cmd[(i + 7)] ^= temp[(i & 0x0F)];

        }

        for (int i = 0; i < 16; i++) {
            buffer[i] = 0;
        }


        // The tag block holds the nonce in bytes 0..7 and 0x0d in byte 8. The 13 XORed bytes are
        // then folded in, and the block is encrypted once, at i == 12.
        System.arraycopy(nonce, 0, buffer, 0, 8);
        buffer[8] = 0x0d;
        A0 = encryptBlock(key, buffer);
        for (int i = 0; i < 13; i++) {
            if (A0 != null)
                A0[i & 0x0F] ^= cmd[i + 7];
            if ((i & 0x0F) == 0x0F || i == (13 - 1)) {
                A0 = encryptBlock(key, A0);
            }
        }


        // Only the first two bytes of the final block are compared, against cmd[5] and cmd[6]. Any
        // mismatch returns null.
        for (int i = 0; i < 2; i++) {
            if (A0 != null && cmd[i + 5] != A0[i]) {
                return null;
            }
        }

        return cmd;


    }

}
