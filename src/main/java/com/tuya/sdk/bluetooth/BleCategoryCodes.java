/*
 * Public int constants. The values 100 and 200 equal the category literals BleScanController
 * checks when it picks a config type.
 */
package com.tuya.sdk.bluetooth;

public class BleCategoryCodes {
    /**
     * 单蓝牙
     */
    public static int CATEGORY_SINGLE_BLE = 100;

    public static int CODE_101 = 101;

    public static int CODE_102 = 102;

    /**
     * wifi ble
     */
    public static int CATEGORY_WIFI = 200;

    public static int CODE_300 = 300;

    public static int CODE_301 = 301;

    public static int CODE_302 = 302;

}
