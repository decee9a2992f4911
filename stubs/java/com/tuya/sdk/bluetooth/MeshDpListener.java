/** Stand-in for the Tuya mesh subscriber contract for mesh batch dp reports (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshDpListener {
    void onEventMainThread(BlueMeshBatchEvent event);
}
