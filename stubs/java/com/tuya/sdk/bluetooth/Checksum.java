/** Stand-in for the Tuya BLE module's frame checksum: CRC-16 (polynomial 0xA001 reflected, start 0xFFFF), two bytes big-endian. */
package com.tuya.sdk.bluetooth;

public class Checksum {
    public static byte[] compute(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
