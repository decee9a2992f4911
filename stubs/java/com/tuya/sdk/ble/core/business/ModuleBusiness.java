/** Stand-in for the Tuya BLE module's business layer: its view of the device cache and the cloud device handles. */
package com.tuya.sdk.ble.core.business;

import com.tuya.sdk.device.DeviceCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public enum ModuleBusiness {
    INSTANCE;

    public DeviceBean getDeviceBean(String devId) {
        return DeviceCacheManager.getInstance().getDev(devId);
    }

    public DeviceRespBean getDeviceRespBean(String devId) {
        return DeviceCacheManager.getInstance().getDevRespBean(devId);
    }

    public List<DeviceRespBean> getDeviceRespBeanList() {
        return DeviceCacheManager.getInstance().getDevRespBeanList();
    }

    /** The cloud (Wi-Fi) device handle of this id, or null when the cloud does not know it. */
    public ITuyaDevice newWiFiDeviceIntance(String devId) {
        return DeviceCacheManager.getInstance().newCloudDevice(devId);
    }

    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        DeviceCacheManager.getInstance().queryDev(devId, callback);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        ITuyaDevice device = newWiFiDeviceIntance(devId);
        if (device == null) {
            callback.onError("11002", "device not found");
        } else {
            device.removeDevice(callback);
        }
    }
}
