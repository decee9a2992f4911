/** Stand-in for the Tuya mesh subscriber contract for mesh raw data (no event of its own yet) (delivered by name through TuyaSdk's event bus). */
package com.tuya.sdk.bluetooth;

public interface MeshRawDataListener {
}
