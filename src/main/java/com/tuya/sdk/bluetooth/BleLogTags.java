/*
 * Holds the log tag strings for the BLE components, each built by putting TAG_PREFIX in front of a
 * component name.
 */
package com.tuya.sdk.bluetooth;

public class BleLogTags {


    /**
     * Every tag begins with this prefix, so one filter on "tyble_" matches all of them. For
     * example, TAG_SCANNER is "tyble_Scanner".
     */
    public static final String TAG_PREFIX = "tyble_";
    public static final String TAG_ABS_CONTROLLER = TAG_PREFIX + "AbsController";
    public static final String TAG_CONTROLLER_V1 = TAG_PREFIX + "ControllerV1";
    public static final String TAG_CONTROLLER_V1_PLUS = TAG_PREFIX + "ControllerV1_PLUS";
    public static final String TAG_CONTROLLER_V2 = TAG_PREFIX + "ControllerV2";
    /**
     * Each tag joins two compile-time constants, so each tag is itself a constant and can serve as
     * a case label or annotation value.
     */
    public static final String TAG_CHANNEL_CONTROLLER = TAG_PREFIX + "ChannelController";
    //channel
    public static final String TAG_CHANNEL_DATA = TAG_PREFIX + "ChannelData";

    public static final String TAG_CM_HELPER = TAG_PREFIX + "CMHelper";
    public static final String TAG_TUYA_DEVICE = TAG_PREFIX + "TuyaDevice";
    public static final String TAG_TUYA_WIFI_DEVICE = TAG_PREFIX + "TuyaWifiDevice";
    public static final String TAG_WIFI_V1_CONTROLLER = TAG_PREFIX + "WifiV1Controller";
    public static final String TAG_WIFI_V2_CONTROLLER = TAG_PREFIX + "WifiV2Controller";
    public static final String TAG_V2_WIFI_BASE_CONNECT = TAG_PREFIX + "V2WIFIBaseConnect";
    public static final String TAG_WIFI_MANAGER = TAG_PREFIX + "WifiManager";
    public static final String TAG_UNBIND_MANAGER = TAG_PREFIX + "UnbindManager";
    public static final String TAG_UNBIND_THREAD = TAG_PREFIX + "UnbindThread";
    public static final String TAG_WORKER_THREAD = TAG_PREFIX + "WorkerThread";
    public static final String TAG_JNI_LIB = TAG_PREFIX + "JniLib";
    public static final String TAG_CONNECT_MANAGER = TAG_PREFIX + "ConnectManager";
    public static final String TAG_SCANNER = TAG_PREFIX + "Scanner";
    public static final String TAG_DPS_CACHE = TAG_PREFIX + "DpsCache";

    /**
     * The class holds no instance state, so an instance carries nothing; the constants are read
     * statically.
     */
    public BleLogTags() {
    }
}
