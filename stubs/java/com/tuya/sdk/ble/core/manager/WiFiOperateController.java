/** Stand-in for the Tuya BLE module's gateway path: a BLE device reached through its cloud-online gateway. */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.device.DeviceControlModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public enum WiFiOperateController {
    INSTANCE;

    /** A BLE device counts as cloud online when it and its gateway are both cloud online. */
    public boolean isBleDeviceCloudOnline(String devId) {
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (bean == null || !bean.isCloudOnline()) {
            return false;
        }
        DeviceBean gateway = ModuleBusiness.INSTANCE.getDeviceBean(bean.getParentId());
        return gateway != null && gateway.isCloudOnline();
    }

    public void sendDpsByGateway(DeviceBean bean, String dps, IResultCallback callback) {
        new DeviceControlModel(TuyaSdk.getApplication(), bean.getDevId()).send(dps, callback);
    }
}
