/** Stand-in for the Tuya BLE module's per-protocol key source: getKey(type) is the key of that frame key type (empty when not known yet). */
package com.tuya.sdk.bluetooth;

public interface BleController {
    byte[] getKey(int keyType);

    /** Hooks a controller may take; no caller in the SDK part. */
    default void onPairingStartNotify() {
    }

    default void clearReceiveBuffer() {
    }

    default void onReset() {
    }
}
