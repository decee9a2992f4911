/*
 * Group membership operations for mesh devices: add one device by mesh id or a list of devices,
 * remove one, or query a group, each reporting through a callback, plus onDestroy.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface GroupDeviceApi {
    void addDeviceToGroup(String groupId, String meshId, IResultCallback callback);

    void addDevicesToGroup(String groupId, List<DeviceBean> deviceBeans, IResultCallback callback);

    void onDestroy();

    void queryGroupDevices(String groupId, ILocalQueryGroupDevCallback callback);

    void removeDeviceFromGroup(String groupId, String meshId, IResultCallback callback);
}
