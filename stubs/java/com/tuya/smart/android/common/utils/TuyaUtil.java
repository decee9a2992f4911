/** Stand-in for the Tuya SDK's TuyaUtil version helpers. */
package com.tuya.smart.android.common.utils;

public class TuyaUtil {
    /** Compares dotted versions part by part as numbers: -1, 0 or 1; a null or empty version is the lowest. */
    public static int compareVersion(String v1, String v2) {
        boolean empty1 = v1 == null || v1.isEmpty();
        boolean empty2 = v2 == null || v2.isEmpty();
        if (empty1 || empty2) {
            return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** True when the protocol version is at least the given one; an unparsable version is false. */
    public static boolean checkPvVersion(String pv, float min) {
        if (pv == null) {
            return false;
        }
        try {
            return Float.parseFloat(pv) >= min;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
