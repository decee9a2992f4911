/** Stand-in for the Tuya mesh dp sync: merges reported dps into the cached device. */
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class MeshDpSync {
    public static void syncDps(String devId, String dps, boolean fromCloud) {
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (bean == null || bean.getDps() == null || dps == null) {
            return;
        }
        Map<String, Object> map = JSON.parseObject(dps);
        if (map != null) {
            bean.getDps().putAll(map);
        }
    }
}
