/** Stand-in for the Tuya SDK's BLE data channel callback. */
package com.tuya.smart.android.ble.api;

public interface DataChannelListener {
    void onSuccess(String data);

    void onFail(int code, String msg);
}
