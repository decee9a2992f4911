/*
 * Reassembles one message from a series of incoming frames and returns it as a 260-byte block once
 * the byte count announced by the first frame has arrived. parseDataReceived passes each frame to
 * parseFrame. parseFrame updates lastIndex, maxLength, receivedLength, frames, packetType and
 * packetFlag, and these fields carry state between calls. Frames of one message must therefore
 * arrive in order, and a frame with sequence 0 starts a new message.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseFrameReceiver implements DataReceiver {
    public final static String BASE_RECEIVER_TAG = "BaseReceiver";

    public final int statusOk = 0;
    public final int statusWait = 1;
    public final int statusError = 2;
    public final int statusOverflow = 3;

    public BleController cipher;
    /**
     * Progress of the current message: lastIndex is the last accepted sequence number, maxLength
     * is the total payload length taken from frame 0, and receivedLength counts the payload bytes
     * collected so far.
     */
    public int lastIndex = 0, maxLength = 0, receivedLength = 0;
    public List<byte[]> frames = new ArrayList<>();
    public int packetType = 0, packetFlag = 0;

    public BaseFrameReceiver(BleController cipher) {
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
     * Returns one of the status constants. Example: the frame {0x00, 0x05, 0x30, five data bytes}
     * gives sequence 0, length 5, type 3 and flag 0, and stores the five bytes; receivedLength
     * then equals maxLength, so the result is statusOk.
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
        // index reaches 4 only when the first four bytes all have their continuation bit set.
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

            // After the loop, dataOffset sits on the last length byte. A value of index + 5 means
            // four length bytes all had the continuation bit set, and the size check makes sure
            // the type byte after them exists.
            if (dataOffset == index + 5 || data.length < dataOffset + 2) {
                return statusError;
            }

            frames.clear();

            dataOffset++;
            packetType = (data[dataOffset] >> 4) & 0xF;
            packetFlag = data[dataOffset] & 0xF;
            dataOffset++;
        }

        // Every later frame must carry a sequence number above the last accepted one, so duplicate
        // and out-of-order frames are rejected before they are stored.
        if (sequence != 0 && sequence <= lastIndex) {
            L.e(BASE_RECEIVER_TAG, "unpack:  something wrong lastIndex = " +  lastIndex + ", index = " + sequence);
            return statusError;
        }

        byte[] frameData = ByteUtils2.subBytes(data, dataOffset, data.length - dataOffset);
        receivedLength += frameData.length;
        lastIndex = sequence;
        frames.add(frameData);

        L.i(BASE_RECEIVER_TAG, "index = " + sequence + ",maxLength = " + maxLength + ", receLength = " + receivedLength + ",tempLength = " + frameData.length);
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
            L.w(BASE_RECEIVER_TAG, "parseDataReceived: MTP_OK start parse");
            byte[] encryptedData = ByteUtils2.concatAll(frames);
            // The prefix is the 4-bit packet type followed by the low 8 bits of the payload
            // length.
            byte[] realResultData = ByteUtils2.concat(new byte[] {(byte) packetType, (byte) encryptedData.length}, encryptedData);
            if (realResultData.length > 260) {
                L.e(BASE_RECEIVER_TAG, "parseDataReceived: data too long, length = " + realResultData.length);
                return null;
            }
            // Pads with 0xFF so that every completed result is exactly 260 bytes long.
            byte[] padding = new byte[260 - realResultData.length];
            Arrays.fill(padding, (byte)(255));
            return ByteUtils2.concat(realResultData, padding);
        } else if (parseResult == statusWait) {
            L.d(BASE_RECEIVER_TAG, "parseDataReceived: wait for next frame");
            return null;
        } else {
            // Overflow and errors return null, the same as the waiting case. The stored frames
            // remain until the next frame 0 clears them.
            L.e(BASE_RECEIVER_TAG, "parseDataReceived: something wrong");
        }
        return null;
    }
}
