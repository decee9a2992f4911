/*
 * Declares the operations for reporting a device to a remote registration endpoint and for keeping
 * a locally persisted list of device ids already reported, so each id is reported once.
 */
package com.ls.jdjz.http.submitequipment;

import android.content.Context;

import com.ls.jdjz.bean.DeviceIdBean;

public interface ISubmitEquipment {
    //提交设备信息到接口
    void submitEquipment(Context context, String deviceid, SubmitEquipmentRequest.OnSubmitState onSubmitState);

    //保存设备信息到接口
    void requestUserDevice(Context context, String deviceid, String ip, String mac, SubmitEquipmentRequest.OnSubmitState onSubmitState);

    //获取已保存的设备列表
    DeviceIdBean getDeviceIdList(Context context);

    //保存新的设备id
    void saveDeviceId(Context context, String deviceId);

    //清空设备id列表
    void removeDeviceIdList(Context context);

}
