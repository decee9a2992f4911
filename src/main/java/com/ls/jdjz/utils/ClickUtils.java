/*
 * One throttle shared by every button, kept in a static timestamp.
 */
package com.ls.jdjz.utils;

import android.os.SystemClock;

/**
 * Guard against double taps.
 */
public class ClickUtils {
    private static final long MIN_DELAY_TIME = 500;
    /**
     * Starting at -500 lets the first tap pass even when elapsedRealtime is still under 500 ms
     * after boot.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when the tap may go ahead: at least 500 ms have passed since the last tap that went
     * ahead. Despite the name, a too-fast tap returns false.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
