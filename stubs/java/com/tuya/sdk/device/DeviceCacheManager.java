/**
 * Stand-in for the Tuya SDK's device cache: the devices the phone knows, with their cloud records
 * (DeviceRespBean), and the registry of MQTT protocol listeners. Devices come from the stand-in
 * cloud; the cloud device handles are standin.CloudDevice.
 */
package com.tuya.sdk.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Cloud;
import standin.CloudDevice;

public class DeviceCacheManager implements ITuyaDevicePlugin.DataInstance, ITuyaDeviceListManager {
    private static final DeviceCacheManager INSTANCE = new DeviceCacheManager();
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    private final Map<String, DeviceRespBean> records = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<IDeviceMqttProtocolListener<?>>> mqttListeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DeviceCacheManager getInstance() {
        return INSTANCE;
    }

    /** Puts a device (and its cloud record) in the cache, replacing one with the same id. */
    public void putDev(DeviceBean bean) {
        if (bean == null || bean.getDevId() == null) {
            return;
        }
        devices.put(bean.getDevId(), bean);
        DeviceRespBean record = records.get(bean.getDevId());
        if (record == null) {
            record = new DeviceRespBean();
            records.put(bean.getDevId(), record);
        }
        record.setDevId(bean.getDevId());
        record.setUuid(bean.getUuid());
        record.setProductId(bean.getProductId());
        record.setMeshId(bean.getMeshId());
        record.setNodeId(bean.getNodeId());
    }

    /** Forgets the devices and records put here; the MQTT listeners stay with their owners. */
    public void reset() {
        devices.clear();
        records.clear();
    }

    /** A device put here, else one of the signed-in user's devices in the stand-in cloud. */
    public DeviceBean getDev(String devId) {
        if (devId == null) {
            return null;
        }
        DeviceBean bean = devices.get(devId);
        return bean != null ? bean : Cloud.get().deviceBean(devId);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return getDev(devId);
    }

    public DeviceRespBean getDevRespBean(String devId) {
        return devId == null ? null : records.get(devId);
    }

    @Override
    public List<DeviceRespBean> getDevRespBeanList() {
        return new ArrayList<>(records.values());
    }

    @Override
    public DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId) {
        for (DeviceBean bean : devices.values()) {
            if (TextUtils.equals(bean.getMeshId(), meshId) && TextUtils.equals(bean.getNodeId(), nodeId)) {
                return bean;
            }
        }
        return null;
    }

    /** The cloud is always in step with the cache in the stand-in. */
    public boolean isSyncing() {
        return false;
    }

    /** Refreshes a device from the cloud; the cloud keeps the same bean, so the cached one is current. */
    public void queryDev(String devId) {
        queryDev(devId, null);
    }

    @Override
    public void queryDev(final String devId, final ITuyaDataCallback<DeviceBean> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                DeviceBean bean = getDev(devId);
                if (bean == null) {
                    callback.onError("11002", "device not found");
                } else {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    public void queryDps(String devId) {
        queryDev(devId);
    }

    /** The cloud handle of a cached device, or null. */
    public ITuyaDevice newCloudDevice(String devId) {
        return getDev(devId) == null ? null : new CloudDevice(devId);
    }

    @Override
    public <T> void registerDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> list = mqttListeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public <T> void unRegisterDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
        List<IDeviceMqttProtocolListener<?>> list = mqttListeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands an MQTT protocol message to the listeners of its class. */
    @SuppressWarnings("unchecked")
    public <T> void dispatchMqttMessage(T message) {
        List<IDeviceMqttProtocolListener<?>> list = mqttListeners.get(message.getClass());
        if (list != null) {
            for (IDeviceMqttProtocolListener<?> l : list) {
                ((IDeviceMqttProtocolListener<T>) l).onResult(message);
            }
        }
    }
}
