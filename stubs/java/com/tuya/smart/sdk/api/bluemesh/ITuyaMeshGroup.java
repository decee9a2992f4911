/** Stand-in for the Tuya SDK's mesh group API (implemented by com.tuya.sdk.device.MeshGroupImpl). */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaMeshGroup {
    void publishDps(String devId, String dps, String localId, String extra, IResultCallback callback);
}
