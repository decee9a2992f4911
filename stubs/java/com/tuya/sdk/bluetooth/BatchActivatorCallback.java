/** Stand-in for the Tuya mesh batch activator's connection callback (from the SIG-mesh connector). */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface BatchActivatorCallback {
    void onStep(SearchDeviceBean bean, String step);

    void onConnected(SearchDeviceBean bean, boolean isReConnect);

    void onError(SearchDeviceBean bean, String errorCode, String errorMsg);

    void onServicesDiscovered(List<BleGattService> services);
}
