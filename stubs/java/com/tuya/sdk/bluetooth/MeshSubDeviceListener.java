/** Stand-in for the Tuya mesh subscriber contract for gateway sub-device states (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshSubDeviceListener {
    void onEventMainThread(SubDeviceUpdateEvent event);
}
