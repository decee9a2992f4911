/** Stand-in for the Tuya mesh log helper. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.common.utils.L;

public class Logger {
    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        L.w(tag, msg);
    }
}
