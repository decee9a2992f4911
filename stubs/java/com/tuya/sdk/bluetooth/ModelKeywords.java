/** Stand-in for the Tuya BLE module's list of HUAWEI/HONOR models that keep the normal connect limits; none is known to the stand-in. */
package com.tuya.sdk.bluetooth;

public class ModelKeywords {
    public static final String[] NORMAL_LIMIT_MODELS = {};
}
