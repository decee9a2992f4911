/*
 * Forwards error and info messages to android.util.Log under the caller's tag.
 */
package com.ls.jdjz.utils;

import android.util.Log;

/**
 * Log helper.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
