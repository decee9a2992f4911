/** Stand-in for the Tuya BLE module's ASCII text helpers. */
package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;

public class AsciiCodec {
    public static byte[] encode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }

    public static String encode(byte[] ascii) {
        return ascii == null ? "" : new String(ascii, StandardCharsets.US_ASCII);
    }
}
