/** Stand-in for the Tuya SDK's dp statistics callback. */
package com.tuya.smart.android.device.api;

public interface IGetDataPointStatCallback {
    void onError(String code, String msg);
}
