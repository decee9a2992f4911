/** Stand-in for the Tuya mesh subscriber contract for mesh node lists (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshNodeListener {
    void onEventMainThread(MeshNodesEvent event);
}
