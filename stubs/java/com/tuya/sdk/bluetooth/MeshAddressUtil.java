/** Stand-in for the Tuya mesh address helpers. */
package com.tuya.sdk.bluetooth;

public class MeshAddressUtil {
    /** The 16-bit mesh address, big-endian. */
    public static byte[] addressToBytes(int address) {
        return new byte[]{(byte) (address >> 8), (byte) address};
    }
}
