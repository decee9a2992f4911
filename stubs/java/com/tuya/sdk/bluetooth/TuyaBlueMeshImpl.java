/** Stand-in for the Tuya mesh API: a sub-device added to the mesh becomes a cloud device of that mesh, a SIG-mesh node without Wi-Fi, and the phone's device cache lists it (answers on the main thread). */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaBlueMeshImpl implements ITuyaBlueMesh {
    private final String meshId;

    public TuyaBlueMeshImpl(String meshId) {
        this.meshId = meshId;
    }

    @Override
    public void addSubDev(String name, String nodeId, String productKey, String ver, String category, String mac, String extraJson,
                          final IAddSubDevCallback callback) {
        // ver, category, mac and extraJson are ignored and onError is never called, unlike the
        // SDK, which registers the node with the cloud.
        final DeviceBean bean = new DeviceBean();
        bean.devId = meshId + "_" + nodeId;
        bean.name = name;
        bean.productId = productKey;
        bean.meshId = meshId;
        bean.nodeId = nodeId;
        bean.productBean.wifi = false;
        bean.productBean.sigMesh = true;
        bean.dps = new java.util.LinkedHashMap<>();
        com.tuya.sdk.device.DeviceCacheManager.getInstance().putDev(bean);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(bean);
            }
        });
    }
}
