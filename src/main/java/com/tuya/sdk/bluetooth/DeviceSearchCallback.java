/*
 * Callback for scan results: a found device bean, optionally with its UUID and auth key.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Device found callback.
 */
public interface DeviceSearchCallback {
    void onDeviceFound(SearchDeviceBean deviceBean);

    void onDeviceFoundWithInfo(SearchDeviceBean bean, String deviceUuid, String authKey);
}
