/** Stand-in for the Tuya mesh connect callbacks. */
package com.tuya.sdk.bluetooth;

public class MeshDeviceCallbacks {
    public interface Callback {
    }
}
