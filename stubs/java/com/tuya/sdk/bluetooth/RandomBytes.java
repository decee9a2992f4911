/**
 * Stand-in for the Tuya BLE module's time-sync suffix: the phone's time zone as hex, two bytes
 * big-endian of the UTC offset in hundredths of an hour (+08:00 is 0320); the callers log it as the zone.
 */
package com.tuya.sdk.bluetooth;

import java.util.TimeZone;

public class RandomBytes {
    public static String generate() {
        int offsetMin = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        int hundredths = offsetMin * 100 / 60;
        return String.format("%04x", hundredths & 0xffff);
    }
}
