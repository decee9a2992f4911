/** Stand-in for the Tuya mesh library's action callbacks. */
package com.tuya.sdk.bluetooth;

public class MeshCallbacks {
    public interface ActionCallback {
        void onSuccess();

        void onFailure(String code, String error);
    }
}
