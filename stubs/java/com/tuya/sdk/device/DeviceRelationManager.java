/** Stand-in for the Tuya SDK's gateway relations: devices, cloud records and the sub-devices of a gateway, from the device cache. */
package com.tuya.sdk.device;

import android.text.TextUtils;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceRelationManager {
    private static final DeviceRelationManager INSTANCE = new DeviceRelationManager();

    public static DeviceRelationManager getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDev(String devId) {
        return DeviceCacheManager.getInstance().getDev(devId);
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return DeviceCacheManager.getInstance().getDevRespBean(devId);
    }

    public List<DeviceBean> getSubDevList(String gatewayId) {
        List<DeviceBean> out = new ArrayList<>();
        for (DeviceRespBean r : DeviceCacheManager.getInstance().getDevRespBeanList()) {
            DeviceBean bean = getDev(r.getDevId());
            if (bean != null && !TextUtils.isEmpty(gatewayId)
                    && (TextUtils.equals(bean.getParentId(), gatewayId) || TextUtils.equals(bean.getMeshId(), gatewayId))) {
                out.add(bean);
            }
        }
        return out;
    }
}
