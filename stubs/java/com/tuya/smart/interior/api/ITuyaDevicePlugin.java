/** Stand-in for the Tuya SDK's device plugin: the device cache, the cloud link state and the MQTT listener registry. */
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaDevicePlugin {
    interface DataInstance {
        List<DeviceRespBean> getDevRespBeanList();

        DeviceBean getDeviceBean(String devId);

        DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId);

        void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);
    }

    interface ServerInstance {
        boolean isServerConnect();
    }

    DataInstance getDataInstance();

    ServerInstance getServerInstance();

    ITuyaDeviceListManager getTuyaSmartDeviceInstance();
}
