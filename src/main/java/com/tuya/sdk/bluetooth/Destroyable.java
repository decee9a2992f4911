/*
 * Contract for objects that release their resources when onDestroy is called.
 */
package com.tuya.sdk.bluetooth;

public interface Destroyable {
    void onDestroy();
}
