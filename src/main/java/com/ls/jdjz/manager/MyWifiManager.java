/*
 * Static helper that reads the current Wi-Fi name from the system WifiManager.
 */
package com.ls.jdjz.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi connection.
 */
public class MyWifiManager {
    /**
     * The placeholder text Android reports instead of the real name.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Name of the connected Wi-Fi without the quotes Android puts around it; "" when not connected
     * or when the name is hidden (no location permission).
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // Example: the name "Home" with its quotes becomes Home. A lone quote character has length
        // 1 and is left as it is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }
}
