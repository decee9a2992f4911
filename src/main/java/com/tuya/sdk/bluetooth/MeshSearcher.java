/*
 * Contract for a mesh client that searches for devices, connects to one through a callback
 * (optionally with a timeout), releases itself and reports its connection status.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;

public interface MeshSearcher {
    void startSearch();

    void stopSearch();
    void release();

    void connectWithTimeout(BlueMeshBean deviceBean, long timeoutMillSec, MeshDeviceCallbacks.Callback callback);

    void connectDevice(BlueMeshBean gattDevice, MeshDeviceCallbacks.Callback callback);

    MeshClientStatusEnum getStatus();
}
