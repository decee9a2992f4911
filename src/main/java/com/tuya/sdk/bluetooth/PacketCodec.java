/*
 * Builds outgoing BLE payloads: encrypted typed frames, packed request lists, checksummed headers,
 * and messages split into 20-byte segments in the layout that the frame receivers parse.
 * buildSegments checksums and encrypts the fields, then slices the ciphertext behind varint
 * headers. The helpers are static and share no state.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PacketCodec {
    public static final int PACKET_SIZE = 20;

    /**
     * Type 0 returns the payload unencrypted behind the type byte. Any other type zero-pads the
     * payload to a multiple of 16 and encrypts it: for example, a 20-byte payload gets 12 zero
     * bytes, so 32 bytes are encrypted. The result is type, IV and ciphertext. A null IV is
     * replaced by 16 random bytes, and a null cipher result leaves only the type and IV.
     */
    public static byte[] buildFrame(byte[] key, int type, byte[] iv, byte[] payload) {
        byte[] data = payload == null ? new byte[0] : payload;
        byte[] result;
        if (type == 0) {
            result = new byte[1 + data.length];
            result[0] = (byte) type;
            System.arraycopy(data, 0, result, 1, data.length);
            return result;
        }

        byte[] ivBytes = iv == null ? generateRandomBytes() : iv;
        int remainder = data.length % 16;
        if (remainder != 0) {
            byte[] paddingBytes = new byte[16 - remainder];
            Arrays.fill(paddingBytes, (byte) 0);
            data = ByteUtils2.concat(data, paddingBytes);
        }

        byte[] cipher = AesCipher.encrypt(key, ivBytes, data);
        if (cipher == null) {
            cipher = new byte[0];
        }

        result = new byte[1 + ivBytes.length + cipher.length];
        result[0] = (byte) type;
        System.arraycopy(ivBytes, 0, result, 1, ivBytes.length);
        System.arraycopy(cipher, 0, result, 1 + ivBytes.length, cipher.length);
        return result;
    }

    /**
     * md5 throws only when the MD5 algorithm is unavailable, and in that case 16 random bytes take
     * the place of the digest.
     */
    public static byte[] md5OrRandom(byte[] data) {
        try {
            return md5(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generateRandomBytes();
    }

    /**
     * All three lists must have the same size, otherwise an empty array is returned. Each entry
     * becomes the even byte, the odd byte and the low 8 bits of the request length, followed by
     * its data; null list values count as 0.
     */
    public static byte[] packRequests(List<Integer> evens, List<Integer> odds, List<RequestPackage> requests) {
        if (evens.size() != odds.size() || evens.size() != requests.size()) {
            return new byte[0];
        }

        List<byte[]> packedRequests = new ArrayList<>(evens.size());
        for (int i = 0; i < evens.size(); i++) {
            byte evenByte = (byte) (evens.get(i) == null ? 0 : evens.get(i));
            byte oddByte = (byte) (odds.get(i) == null ? 0 : odds.get(i));
            byte lengthByte = (byte) (requests.get(i).getLen());
            byte[] header = {evenByte, oddByte, lengthByte};
            packedRequests.add(ByteUtils2.concat(header, requests.get(i).getData()));
        }
        return ByteUtils2.concatAll(packedRequests);
    }

    /**
     * Returns exactly length binary digits, zero-padded on the left or cut down to the lowest
     * bits. Example: (1, 3) takes "000" from 1 << 3 and gives "001", while (13, 3) gives "101".
     */
    public static String toBinaryPadded(int value, int length) {
        String zeroPad = Integer.toBinaryString((1 << length)).substring(1);
        String binary = Integer.toBinaryString(value);
        if (binary.length() < length) {
            return zeroPad.substring(binary.length()) + binary;
        } else {
            return binary.substring(binary.length() - length);
        }
    }

    public static byte[][] buildSegments(int type, byte[] cryptoKey, byte[] iv, int sequence, int status, byte[] payload, int code) {
        List<byte[]> plainParts = new ArrayList<>();
        List<byte[]> crcParts = new ArrayList<>();

        String typeBinaryString;
        // The type byte holds the IV flag in bit 7, the type in bits 6 to 4 and zeros below; for
        // example, type 2 with an IV gives 0b10100000. The IV is included in the checksum and is
        // placed unencrypted in front of the ciphertext.
        if (iv == null) {
            typeBinaryString = "0" + toBinaryPadded(type, 3) + "0000";
        } else {
            typeBinaryString = "1" + toBinaryPadded(type, 3) + "0000";
            crcParts.add(iv);
        }

        plainParts.add(ByteEncoder.intToBytes(sequence));
        plainParts.add(new byte[] {(byte) status});
        plainParts.add(new byte[] {(byte) code});
        plainParts.add(payload == null ? new byte[0] : payload);

        crcParts.add(ByteEncoder.intToBytes(sequence));
        crcParts.add(new byte[] {(byte) status});
        crcParts.add(new byte[] {(byte) code});
        crcParts.add(payload == null ? new byte[0] : payload);

        plainParts.add(Checksum.compute(ByteUtils2.concatAll(crcParts)));
        byte[] encrypted = AesCrypto.encrypt(ByteUtils2.concatAll(plainParts), cryptoKey);
        if (iv != null) {
            encrypted = ByteUtils2.concat(iv, encrypted);
        }

        int encryptedSize = encrypted.length;
        int consumed = 0;
        int segmentIndex = 0;
        List<byte[]> segments = new ArrayList<>();

        // The do-while produces at least one segment, even for empty ciphertext. Segment 0 uses
        // part of its 20 bytes for the index, the total length and the type byte, while later
        // segments carry only the index. For example, 48 bytes of ciphertext leave 17 bytes for
        // segment 0 and request 19 for each segment after it.
        do {
            byte[] indexVarint = ByteUtils2.concat(new byte[]{}, encodeVarint(segmentIndex));
            byte[] extraHeader;
            if (segmentIndex == 0) {
                byte[] lengthVarint = encodeVarint(encryptedSize);
                byte firstByte = (byte) Integer.parseInt(typeBinaryString, 2);
                byte[] firstBlock = ByteUtils2.concat(indexVarint, lengthVarint);
                extraHeader = ByteUtils2.concat(firstBlock, new byte[]{firstByte});
            } else {
                extraHeader = indexVarint;
            }

            byte[] payloadChunk = ByteUtils2.subBytes(encrypted, consumed, 20 - extraHeader.length);
            byte[] segment = ByteUtils2.concat(extraHeader, payloadChunk);
            segments.add(segment);
            consumed += payloadChunk.length;
            segmentIndex++;
        } while (consumed < encryptedSize);

        return ByteUtils2.toByteArrays(segments);
    }

    /**
     * Encodes a little-endian base-128 varint with bit 7 set on every byte except the last. For
     * example, 300 gives 0xAC then 0x02, which parseFrame reads back as 44 + 2 * 128.
     */
    public static byte[] encodeVarint(int value) {
        byte[] result = new byte[0];
        do {
            int mod = value % 128;
            value /= 128;
            if (value > 0) {
                mod |= 0x80;
            }
            result = ByteUtils2.concat(result, new byte[]{(byte) mod});
        } while (value > 0);
        return result;
    }

    /**
     * The IV is appended only when addChecksum is non-zero, and a checksum over all preceding
     * bytes always ends the header.
     */
    public static byte[] buildHeader(int type, int protocol, int code, byte[] iv, int addChecksum) {
        List<byte[]> plainParts = new ArrayList<>();
        plainParts.add(ByteEncoder.intToFixedBytes(type));
        plainParts.add(ByteEncoder.intToFixedBytes(protocol));
        plainParts.add(ByteEncoder.intToBytes(code));
        plainParts.add(ByteEncoder.intToBytes(addChecksum));
        if (addChecksum != 0) {
            plainParts.add(iv == null ? new byte[0] : iv);
        }

        byte[] plainBytes = ByteUtils2.concatAll(plainParts);
        byte[] blockChecksum = Checksum.compute(plainBytes);
        return ByteUtils2.concat(plainBytes, blockChecksum);
    }

    /**
     * Draws 16 bytes from SecureRandom; buildFrame uses them as a fresh IV, and md5OrRandom uses
     * them as its fallback.
     */
    public static byte[] generateRandomBytes() {
        byte[] data = new byte[16];
        SecureRandom random = new SecureRandom();
        for(int i = 0; i < 16; ++i) {
            data[i] = (byte)(random.nextInt(255));
        }
        return data;
    }

    public static byte[] md5(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
