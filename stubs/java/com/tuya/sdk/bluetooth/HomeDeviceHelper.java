/** Stand-in for the Tuya BLE module's home membership helper (nothing reads the membership back in the stand-in). */
package com.tuya.sdk.bluetooth;

public class HomeDeviceHelper {
    public static void addDevice(long homeId, String devId) {
    }
}
