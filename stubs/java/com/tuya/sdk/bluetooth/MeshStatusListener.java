/** Stand-in for the Tuya mesh subscriber contract for mesh node states (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshStatusListener {
    void onEvent(MeshStatusEvent event);
}
