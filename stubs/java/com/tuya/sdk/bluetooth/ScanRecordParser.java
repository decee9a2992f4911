/** Stand-in for the Tuya BLE module's raw advertisement reader: AD structures by type, values as hex. */
package com.tuya.sdk.bluetooth;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanRecordParser {
    public static Map<Integer, String> parse(byte[] record) {
        Map<Integer, String> out = new LinkedHashMap<>();
        int i = 0;
        while (record != null && i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + 1 + len > record.length) {
                break;
            }
            out.put(record[i + 1] & 0xff, HexUtils.bytesToHex(ByteUtils2.subBytes(record, i + 2, len - 1)));
            i += 1 + len;
        }
        return out;
    }
}
