/** Stand-in for the Tuya SDK's TyCommonUtil. */
package com.tuya.smart.android.common.utils;

import java.util.TimeZone;

public class TyCommonUtil {
    /** The phone's current UTC offset as "+08:00". */
    public static String getTimeZone() {
        int offsetMin = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMin < 0 ? '-' : '+';
        offsetMin = Math.abs(offsetMin);
        return String.format("%c%02d:%02d", sign, offsetMin / 60, offsetMin % 60);
    }
}
