/** Stand-in for the Tuya Smart SDK's ITuyaHomeStatusListener callback (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);
    void onDeviceRemoved(String devId);
}
