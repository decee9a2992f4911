/** Stand-in for the Tuya BLE module's OTA 2.0 file sender: blocks of the device's maximum size from a resume index. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.smart.android.common.utils.SafeHandler;

import java.nio.charset.StandardCharsets;

public class OtaV2Session extends OtaSession {
    private int maximum = 256;

    public OtaV2Session(SafeHandler handler, String path) {
        super(handler, path);
    }

    public void setMaximum(int maximum) {
        if (maximum > 0) {
            this.maximum = maximum;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Product id (8 bytes, zero padded), file length (4 bytes) and CRC (2 bytes). */
    public byte[] buildFileInfo(String productId) {
        byte[] pid = new byte[8];
        byte[] id = productId == null ? new byte[0] : productId.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(id, 0, pid, 0, Math.min(8, id.length));
        byte[] len = java.nio.ByteBuffer.allocate(4).putInt(file.length).array();
        return ByteUtils2.concat(ByteUtils2.concat(pid, len), Checksum.compute(file));
    }

    /** The block index to resume from, given the bytes the device already holds. */
    public int computeOffset(OTA2AccessBean bean) {
        return Math.max(0, bean.getOffset()) / maximum;
    }

    @Override
    public byte[] nextPacket() {
        int offset = index * maximum;
        if (offset >= file.length) {
            return null;
        }
        byte[] data = ByteUtils2.subBytes(file, offset, maximum);
        index++;
        return data;
    }

    @Override
    public int getPercent() {
        return file.length == 0 ? 0 : Math.min(100, index * maximum * 100 / file.length);
    }
}
