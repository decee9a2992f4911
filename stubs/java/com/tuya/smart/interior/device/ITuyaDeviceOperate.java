/** Stand-in for the Tuya SDK's device online judgement contract (implemented by com.tuya.sdk.device.DeviceOperate). */
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDeviceOperate {
    Boolean getIsLocalOnline(DeviceBean deviceBean, Boolean isCheckRelation);

    boolean getIsOnline(DeviceBean deviceBean, Boolean isCheckRelation);

    boolean isBleOnline(DeviceBean deviceBean);
}
