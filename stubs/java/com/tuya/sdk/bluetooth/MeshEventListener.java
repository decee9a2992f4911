/** Stand-in for the Tuya mesh subscriber contract for mesh network and cloud link state (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshEventListener {
    void onEvent(MeshDpEvent event);

    void onEventMainThread(NetworkAvailabilityEvent event);
}
