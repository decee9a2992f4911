/**
 * Stand-in for the Tuya BLE module's OTA 1.0 file sender: start(version) reads the firmware file
 * on a worker thread and posts message 302 (arg1 = version) when it is loaded or 303 when it is
 * not; nextPacket then gives the file in 16-byte packets (index, then data), null after the last.
 * getTimestamp is the file length (kept by the callers as the upgrade size), getFlag a CRC-16 of it.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class OtaSession {
    public static final int PACKET_DATA = 16;
    protected final SafeHandler handler;
    protected final String path;
    protected byte[] file = new byte[0];
    protected int index;

    public OtaSession(SafeHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    public void start(final int version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    file = Files.readAllBytes(new File(path).toPath());
                    index = 0;
                    Message msg = handler.obtainMessage(302);
                    msg.arg1 = version;
                    handler.sendMessage(msg);
                } catch (IOException | RuntimeException e) {
                    handler.sendEmptyMessage(303);
                }
            }
        }, "ota-load").start();
    }

    public byte[] nextPacket() {
        int offset = index * PACKET_DATA;
        if (offset >= file.length) {
            return null;
        }
        byte[] data = ByteUtils2.subBytes(file, offset, PACKET_DATA);
        byte[] packet = ByteUtils2.concat(ByteEncoder.intToBytes(index), data);
        index++;
        return packet;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return file.length;
    }

    public int getFlag() {
        byte[] crc = Checksum.compute(file);
        return ((crc[0] & 0xff) << 8) | (crc[1] & 0xff);
    }

    public int getPercent() {
        return file.length == 0 ? 0 : Math.min(100, index * PACKET_DATA * 100 / file.length);
    }
}
