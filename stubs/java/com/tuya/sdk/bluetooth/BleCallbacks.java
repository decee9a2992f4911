/** Stand-in for the Tuya mesh connection callbacks. */
package com.tuya.sdk.bluetooth;

public class BleCallbacks {
    public interface DiscoveryCallback {
        void onSuccess();

        void onFailure(String code, String msg);
    }
}
