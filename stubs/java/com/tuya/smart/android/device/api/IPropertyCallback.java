/** Stand-in for the Tuya SDK's device property callback. */
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onError(String code, String msg);
}
