/*
 * Callback contract for pushing BLE device events outward: dp reports, online changes, device-bean
 * updates and dp changes keyed by cloud id.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface BleDeviceReporter {
    void onDpReported(String mac, String devId, String uuid, boolean reportRemote,String dpId, String dps, Object value);

    void onStatusChanged(String mac, String devId, String uuid, boolean online);

    void onDeviceUpdated(String devId, DeviceBean bean);

    void onDpChanged(String cloudId, String dps);
}
