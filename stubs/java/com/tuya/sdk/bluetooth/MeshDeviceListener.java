/** Stand-in for the Tuya mesh subscriber contract for mesh node dps (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshDeviceListener {
    void onEventMainThread(MeshDeviceDpEvent event);
}
