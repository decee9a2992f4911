/** Stand-in for the Tuya mesh MAC formatting: upper-case pairs joined by colons. */
package com.tuya.sdk.bluetooth;

public class MacFormatter {
    public static String formatMac(String mac) {
        String hex = mac == null ? "" : mac.replace(":", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
