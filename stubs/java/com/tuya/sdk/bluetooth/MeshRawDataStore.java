/** Stand-in for the Tuya mesh raw data store: the last raw frame of each mesh (nothing reads them back here). */
package com.tuya.sdk.bluetooth;

public class MeshRawDataStore {
    public static void record(String meshId, byte[] data) {
    }
}
