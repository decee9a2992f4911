/*
 * Reassembles frames the same way as BaseFrameReceiver, but decrypts a completed message with the
 * key selected by its packet type. The first two decrypted bytes are skipped, and the next two are
 * read as command and protocol codes. The result is command, protocol and the remaining bytes,
 * padded with 0xFF to 260 bytes. A frame with sequence 0 resets the state kept across calls, so
 * frames must arrive in order.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V1PlusFrameReceiver implements DataReceiver {
    public final static String V1PLUS_RECEIVER_TAG = "V1PlusDataReceiver";

    public final int statusOk = 0;
    public final int statusWait = 1;
    public final int statusError = 2;
    public final int statusOverflow = 3;

    public BleController cipher;
    /**
     * lastIndex is the last accepted sequence number, maxLength is the total payload length
     * announced by frame 0, and receivedLength counts the payload bytes stored in frames so far.
     */
    public int lastIndex = 0, maxLength = 0, receivedLength = 0;
    public List<byte[]> frames = new ArrayList<>();
    public int packetType = 0, packetFlag = 0;

    public V1PlusFrameReceiver(BleController cipher) {
        this.cipher = cipher;
    }

    @Override
    public byte[] createHandshake() {
        return cipher.getKey(5);
    }

    public byte[] getReceivedData() {
        return ByteUtils2.concatAll(frames);
    }

    /**
     * Example: the first frame {0x00, 0x81, 0x01, 0x10, ...} has sequence 0, a two-byte length of
     * 1 + 1 * 128 = 129, type 1 and flag 0, and its data starts at offset 4. Frames 1, 2 and so on
     * then add bytes until 129 have been collected.
     */
    private int parseFrame(byte[] data) {
        if (data == null || data.length == 0) {
            return statusError;
        }

        // sequence number: varint of at most four bytes, index ends on its last byte
        int index = 0;
        int sequence = 0;
        for (; index < 4 && index < data.length; index++) {
            byte currentByte = data[index];
            sequence |= (currentByte & 0x7f) << (index * 7);
            if (((currentByte >> 7) & 1) == 0) {
                break;
            }
        }
        if (index == 4) {
            return statusError;
        }

        int dataOffset = index + 1;
        if (sequence == 0) {
            // first frame carries the total length varint and the type byte
            int length = 0;
            for (; dataOffset <= index + 4 && dataOffset < data.length; dataOffset++) {
                byte currentByte = data[dataOffset];
                length |= (currentByte & 0x7f) << ((dataOffset - 1 - index) * 7);
                if (((currentByte >> 7) & 1) == 0) {
                    break;
                }
            }
            maxLength = length;
            receivedLength = 0;
            lastIndex = 0;

            // Rejects a length varint longer than four bytes, and a frame too short to hold the
            // type byte after its length.
            if (dataOffset == index + 5 || data.length < dataOffset + 2) {
                return statusError;
            }

            frames.clear();

            dataOffset++;
            packetType = (data[dataOffset] >> 4) & 0xF;
            packetFlag = data[dataOffset] & 0xF;
            dataOffset++;
        }

        // A frame whose sequence is not above the last accepted one is rejected without being
        // stored.
        if (sequence != 0 && sequence <= lastIndex) {
            L.e(V1PLUS_RECEIVER_TAG, "unpack:  something wrong lastIndex = " +  lastIndex + ", index = " + sequence);
            return statusError;
        }

        byte[] frameData = ByteUtils2.subBytes(data, dataOffset, data.length - dataOffset);
        receivedLength += frameData.length;
        lastIndex = sequence;
        frames.add(frameData);

        L.i(V1PLUS_RECEIVER_TAG, "index = " + sequence + ",maxLength = " + maxLength + ", receLength = " + receivedLength + ",tempLength = " + frameData.length);
        if (receivedLength < maxLength) {
            return statusWait;
        } else if (receivedLength == maxLength) {
            return statusOk;
        } else {
            return statusOverflow;
        }
    }

    @Override
    public byte[] parseDataReceived(byte[] data) {
        int parseResult = parseFrame(data);
        if (parseResult == statusOk) {
            L.w(V1PLUS_RECEIVER_TAG, "parseDataReceived: MTP_OK start parse");
            byte[] frameData = ByteUtils2.concatAll(frames);
            // packetType, the high nibble of frame 0's type byte, selects the decryption key.
            byte[] encryptedData = AesCrypto.decrypt(frameData, cipher.getKey(packetType));
            byte[] realResultData;
            // A null result, or one of four bytes or fewer, counts as a failed decrypt and returns
            // a full block of 0xFF instead of null.
            if (encryptedData != null && encryptedData.length > 4) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(encryptedData);
                byteBuffer.get(new byte[2]);
                int cmdCode = ((int)byteBuffer.get()) & 0xFF;
                int protocolCode = ((int)byteBuffer.get()) & 0xFF;
                // Removes the four header bytes, so only the payload follows the command and
                // protocol bytes.
                encryptedData = ByteUtils2.subBytes(encryptedData, 4, encryptedData.length - 4);
                realResultData = ByteUtils2.concat(new byte[] {(byte) cmdCode, (byte) protocolCode}, encryptedData);
            } else {
                L.e(V1PLUS_RECEIVER_TAG, "parseDataReceived: decrypt error = " + HexUtils.toHex(encryptedData));
                byte[] error = new byte[260];
                Arrays.fill(error, (byte)(255));
                return error;
            }

            if (realResultData.length > 260) {
                L.e(V1PLUS_RECEIVER_TAG, "parseDataReceived: data too long, length = " + realResultData.length);
                return null;
            }
            byte[] padding = new byte[260 - realResultData.length];
            Arrays.fill(padding, (byte)(255));
            return ByteUtils2.concat(realResultData, padding);
        } else if (parseResult == statusWait) {
            L.d(V1PLUS_RECEIVER_TAG, "parseDataReceived: wait for next frame");
            return null;
        } else {
            L.e(V1PLUS_RECEIVER_TAG, "parseDataReceived: something wrong");
        }
        // Waiting, overflow and parse errors all return null.
        return null;
    }
}
