/**
 * Stand-in for the Tuya BLE module's V2 OTA file sender: the firmware file is read when the
 * manager is made (message 302 when loaded, 303 when not); the device's answers set the block size
 * and the resume offset, and getNextData gives the next block (2-byte index, then data), null
 * after the last.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.smart.android.common.utils.SafeHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OtaManager {
    private final int otaType;
    private final String version;
    private final String path;
    private final SafeHandler handler;
    private byte[] file = new byte[0];
    private int maxLimit = 256;
    private int offset;
    private int index;

    public OtaManager(SafeHandler handler, int otaType, String version, String path) {
        this.handler = handler;
        this.otaType = otaType;
        this.version = version;
        this.path = path;
    }

    public void start() {
        try {
            file = Files.readAllBytes(new File(path).toPath());
            handler.sendEmptyMessage(302);
        } catch (Exception e) {
            handler.sendEmptyMessage(303);
        }
    }

    public int getOtaType() {
        return otaType;
    }

    public void setMaxLimit(int maxLimit) {
        if (maxLimit > 0) {
            this.maxLimit = maxLimit;
        }
    }

    /** Type, product id (8 bytes), version text (4 bytes), file length (4 bytes), CRC (2 bytes). */
    public byte[] getFileBytes(String productId) {
        byte[] pid = new byte[8];
        byte[] id = productId == null ? new byte[0] : productId.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(id, 0, pid, 0, Math.min(8, id.length));
        byte[] ver = new byte[4];
        byte[] v = version == null ? new byte[0] : version.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, ver, 0, Math.min(4, v.length));
        byte[] out = ByteUtils2.concat(new byte[]{(byte) otaType}, pid);
        out = ByteUtils2.concat(out, ver);
        out = ByteUtils2.concat(out, java.nio.ByteBuffer.allocate(4).putInt(file.length).array());
        return ByteUtils2.concat(out, Checksum.compute(file));
    }

    /** Where to resume: the bytes the device reports it holds. */
    public int getFileIndex(OTAFileRep rep) {
        return Math.max(0, Math.min(rep.fileOffset, file.length));
    }

    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        index = 0;
    }

    public byte[] getNextData() {
        int from = offset + index * maxLimit;
        if (from >= file.length) {
            return null;
        }
        byte[] data = ByteUtils2.concat(ByteEncoder.intToBytes(index), ByteUtils2.subBytes(file, from, maxLimit));
        index++;
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getPercent() {
        return file.length == 0 ? 0 : Math.min(100, (offset + index * maxLimit) * 100 / file.length);
    }

    public long getTimestamp() {
        return file.length;
    }
}
