/*
 * Keeps one device's IDevListener informed by merging several inputs: a BLE notify listener
 * registered under the device's uuid, event-bus events, and two MQTT listeners for mesh
 * online-status and dp pushes. Each input is filtered down to this devId, its node id or its
 * parent gateway before forwarding, and status changes are recomputed by notifyStatusChanged from
 * local BLE state with a cloud fallback instead of being taken from the event. The constructor
 * subscribes to every source and destroy releases them, so each instance must be destroyed to stop
 * receiving callbacks. Until registerDevListener is called, events reach no listener, though
 * cached-data uploads still run.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.WiFiOperateController;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_25_MeshOnlineStatusUpdateBean;
import com.tuya.smart.interior.device.confusebean.MQ_4_MeshDpUpdateBean;
import com.tuya.smart.interior.event.BLELinkEvent;
import com.tuya.smart.interior.event.BLELinkEventModel;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEventModel;
import com.tuya.smart.interior.event.MeshRelationUpdateEvent;
import com.tuya.smart.interior.event.MeshRelationUpdateEventModel;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEvent;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEventModel;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class TuyaBleMonitor implements BLELinkEvent, NetWorkStatusEvent,
        DeviceUpdateEvent, ZigbeeSubDevDpUpdateEvent, MeshRelationUpdateEvent,
        DevUpdateEvent, SubDeviceRelationUpdateEvent {
    public static final String TAG = "TuyaBleMonitor";
    /**
     * Filled from the cached device bean in the constructor and used only in log messages.
     */
    public String deviceName = "";

    public String uuid = "";
    public String devId = "";

    public IDevListener devListener;
    /**
     * Holds the result of the last notify-listener registration; cleared by unregisterDevListener
     * and destroy so an online BLE link event for this device can try again.
     */
    public boolean registered;
    public ITuyaDeviceListManager mITuyaDeviceListPlugin;
    /**
     * Routes BLE notify dp payloads through notifyDpUpdate so they get the same empty and "{}"
     * filtering as cloud pushes; plain notifications are ignored.
     */
    public BleNotifyListener bleNotifyListener = new BleNotifyListener() {
        @Override
        public void onBleNotify() {
        }

        @Override
        public void onDpUpdate(String dps) {
            notifyDpUpdate(dps);
        }
    };

    public TuyaBleMonitor(String devId, String uuid) {
        this.devId = devId;
        this.uuid = uuid;
        // The boolean result is kept because registration can return false, and a later online
        // link event retries only in that case.
        registered = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, bleNotifyListener);
        TuyaSdk.getEventBus().register(this);
        // The device plugin may be absent; then mITuyaDeviceListPlugin stays null and no MQTT
        // listeners are registered below.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            mITuyaDeviceListPlugin = iTuyaDevicePlugin.getTuyaSmartDeviceInstance();
        }
        // Device details come from the module cache; with no bean for devId the name stays empty
        // and no cached-data upload is attempted here.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(this.devId);
        if (deviceBean != null) {
            String parentId = deviceBean.getParentId();
            String nodeId = deviceBean.getNodeId();
            deviceName = deviceBean.getName();
            String meshId = deviceBean.getMeshId();
            log("TuyaBleMonitor() called with: devId = [" + devId + "], uuid = [" + uuid + "]" + ", mParentId= " + parentId +
                    ", mDeviceName=" + deviceName + ", mNodeId = " + nodeId + ",meshId  = " + meshId);

            // Cached data is pushed only when the network is up; otherwise
            // onEvent(NetWorkStatusEventModel) uploads it once connectivity returns.
            if (NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())) {
                TuyaBleManager.INSTANCE.uploadCacheData(this.devId);
            }
        }

        // dpUpdateListener and onlineStatusListener are instance field initializers, so they
        // already hold their objects when the constructor body runs despite being declared further
        // down.
        if (mITuyaDeviceListPlugin != null) {
            mITuyaDeviceListPlugin.registerDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, onlineStatusListener);
            mITuyaDeviceListPlugin.registerDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, dpUpdateListener);
        }

    }

    /**
     * Detaches the callback and the BLE notify listener but keeps the event-bus and MQTT
     * subscriptions; because registered becomes false, an online link event for this device
     * re-registers the notify listener.
     */
    public void unregisterDevListener() {
        log("unregisterDevListener: ");
        registered = false;
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(uuid, bleNotifyListener);
        devListener = null;
    }

    @Override
    public void onEvent(BLELinkEventModel bleLinkEventModel) {
        log("onEvent() called with: bleLinkEventModel = [" + bleLinkEventModel + "]");
        // Re-registration happens only when the link goes online for this device and the previous
        // registration failed or was undone.
        if (bleLinkEventModel.isOnline()) {
            if (TextUtils.equals(bleLinkEventModel.getDevId(), devId) && !registered) {
                registered = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, bleNotifyListener);
            }
        }
        // Status is recomputed for both online and offline link events, as long as a listener is
        // attached.
        if (devListener != null) {
            if (TextUtils.equals(bleLinkEventModel.getDevId(), devId)) {
                notifyStatusChanged();
            }
        }
    }


    @Override
    public void onEventMainThread(DeviceUpdateEventModel event) {
        log("DeviceUpdateEventModel:  event = " + event.getDevId() + ", model = " + event.getMode());
        if (TextUtils.equals(event.getDevId(), devId)) {
            if (devListener != null) {
                // Mode 1 reports removal and mode 2 an info update; any other mode is ignored.
                if (event.getMode() == 1) {
                    devListener.onRemoved(devId);
                } else if (event.getMode() == 2) {
                    devListener.onDevInfoUpdate(devId);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(ZigbeeSubDevDpUpdateEventModel event) {
        log("ZigbeeSubDevDpUpdateEventModel: bean " + event.getMeshId() + ", dps = " + event.getDps() + ", devId = " + event.getDevId() + ", name = " + deviceName + ", mIDevListener = " + devListener);
        // The event's mesh id is looked up as the gateway; the dps apply only when that gateway is
        // this device's parent and the event's devId is this device.
        DeviceBean bleGatewayBean = ModuleBusiness.INSTANCE.getDeviceBean(event.getMeshId());
        if (bleGatewayBean != null) {
            if (TextUtils.equals(getParentId(), bleGatewayBean.getDevId()) && TextUtils.equals(event.getDevId(), devId)) {
                notifyDpUpdate(event.getDps());
            }
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        // Cached data is uploaded on every network-available event, even with no listener
        // attached.
        if (netWorkStatusEventModel.isAvailable()) {//网络连接
            TuyaBleManager.INSTANCE.uploadCacheData(devId);
        }
        if (devListener != null) {
            devListener.onNetworkStatusChanged(devId, netWorkStatusEventModel.isAvailable());
        }
    }


    /**
     * 该网关下的子设备信息更新
     */
    @Override
    public void onEventMainThread(MeshRelationUpdateEventModel event) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean == null) return;
        // Cids is a comma-separated list of node ids; a match on this device's node id triggers
        // one status recompute and stops the loop.
        String[] cids = event.getCids().split(",");
        for (String cid : cids) {
            if (TextUtils.equals(cid, deviceBean.getNodeId())) {
                notifyStatusChanged();
                break;
            }
        }
    }

    public void notifyDpUpdate(String dps) {
        log("onDpUpdate() called with: dps = [" + dps + "], name = " + deviceName + ", mIDevListener = " + devListener);
        // Null, empty and "{}" payloads are dropped so the listener only sees real dp changes.
        if (devListener != null && !TextUtils.isEmpty(dps) && !TextUtils.equals(dps, "{}")) {
            devListener.onDpUpdate(devId, dps);
        }
    }

    @Override
    public void onEventMainThread(SubDeviceRelationUpdateEventModel event) {
        L.d(TAG, "SubDeviceRelationUpdateEventModel event meshId = " + event.getMeshId() + ", devId = " + event.getDevId() + ",type = " + event.getType());
        // Any relation change naming this devId, whatever its type, triggers a status recompute.
        if (TextUtils.equals(event.getDevId(), devId)) {
            notifyStatusChanged();
        }
    }

    public void registerDevListener(IDevListener devListener) {
        log("registerDevListener: listener = " + devListener);
        this.devListener = devListener;
    }


    /**
     * Reads the parent id fresh from the cache on each call, so gateway matching follows relation
     * changes; returns an empty string when no bean is cached.
     */
    private String getParentId() {
        DeviceBean bleDeviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (bleDeviceBean != null) {
            return bleDeviceBean.getParentId();
        }
        return "";
    }

    /**
     * Merges local and cloud state: a BLE status of exactly 12 counts as online; for any other
     * value the cloud-online flag decides. Example: status 12 gives true without a cloud query,
     * and status 0 with the cloud reporting online also gives true.
     */
    private void notifyStatusChanged() {
        boolean isLocalOnline = TuyaBleManager.INSTANCE.getBleDeviceStatus(devId) == 12;
        boolean mergeStatus = isLocalOnline;
        if (!isLocalOnline) {
            mergeStatus = WiFiOperateController.INSTANCE.isBleDeviceCloudOnline(devId);
        }
        log("notifyStatusChanged: mergeStatus = " + mergeStatus + ", isLocalOnline = " + isLocalOnline + ", device = " + deviceName + ", uuid = " + uuid + ",listener = " + devListener);
        if (devListener != null) {
            devListener.onStatusChanged(devId, mergeStatus);
        }
    }


    /**
     * Releases every subscription taken in the constructor; the listener is cleared first so
     * callbacks arriving during teardown find no listener.
     */
    public void destroy() {
        log("onDestroy: ");
        devListener = null;
        registered = false;
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(uuid, bleNotifyListener);
        TuyaSdk.getEventBus().unregister(this);
        if (mITuyaDeviceListPlugin != null) {
            mITuyaDeviceListPlugin.unRegisterDeviceMqttListener(MQ_25_MeshOnlineStatusUpdateBean.class, onlineStatusListener);
            mITuyaDeviceListPlugin.unRegisterDeviceMqttListener(MQ_4_MeshDpUpdateBean.class, dpUpdateListener);
        }
    }


    /**
     * Each message goes both to L and to BleLogger under "local_monitor".
     */
    public void log(String msg) {
        L.i("TuyaBleMonitor", msg);
        BleLogger.instance.logBleMessage("local_monitor", msg);
    }

    public IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean> dpUpdateListener = new IDeviceMqttProtocolListener<MQ_4_MeshDpUpdateBean>() {
        @Override
        public void onResult(MQ_4_MeshDpUpdateBean result) {
            on_MQ_4_Result(result);
        }
    };

    /**
     * Applies the same gateway-and-devId filter as the Zigbee sub-device dp event, here to MQTT dp
     * pushes.
     */
    private void on_MQ_4_Result(MQ_4_MeshDpUpdateBean bean) {
        log("on_MQ_4_Result: bean " + bean.getMeshId() + ", dps = " + bean.getDps() + ", devId = " + bean.getDevId());
        DeviceBean bleGatewayBean = ModuleBusiness.INSTANCE.getDeviceBean(bean.getMeshId());
        if (bleGatewayBean != null) {
            if (TextUtils.equals(getParentId(), bleGatewayBean.getDevId()) && TextUtils.equals(bean.getDevId(), devId)) {
                notifyDpUpdate(bean.getDps());
            }
        }
    }

    @Override
    public void onEventMainThread(DevUpdateEventModel event) {
        // Events about the parent gateway change this device's reachability, so status is
        // recomputed; events about the device itself are not handled here.
        if (TextUtils.equals(event.getDevId(), getParentId())) {
            log("DevUpdateEventModel() called with: event = [" + event.getGwId() + "], devId = " + event.getDevId() + ",name = " + deviceName + ",listener = " + devListener);
            notifyStatusChanged();
        }
    }


    public IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean> onlineStatusListener = new IDeviceMqttProtocolListener<MQ_25_MeshOnlineStatusUpdateBean>() {
        @Override
        public void onResult(MQ_25_MeshOnlineStatusUpdateBean result) {
            on_MQ_25_Result(result);
        }
    };

    /**
     * Offline and online node ids are merged into one list because only membership matters: a
     * match calls notifyStatusChanged, which works out the state itself instead of trusting which
     * list held the id. Example: offline ["a1"], online null and node id "a1" give one status
     * callback.
     */
    private void on_MQ_25_Result(MQ_25_MeshOnlineStatusUpdateBean bean) {
        log("MQ_25_MeshOnlineStatusUpdateBean: bean online = " + bean.getOnline() + ",offline = " + bean.getOffline() + ", meshId = " + bean.getMeshId() + ", devId = " + bean.getDevId());
        DeviceBean bleDeviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        // Without a cached bean there is no node id to match, so the push is ignored.
        if (bleDeviceBean == null) return;
        DeviceBean bleGatewayBean = ModuleBusiness.INSTANCE.getDeviceBean(bean.getMeshId());
        if (bleGatewayBean != null) {
            if (TextUtils.equals(getParentId(), bleGatewayBean.getDevId())) {
                List<String> temp = new ArrayList<>();
                if (bean.getOffline() != null) {
                    temp.addAll(bean.getOffline());
                }
                if (bean.getOnline() != null) {
                    temp.addAll(bean.getOnline());
                }
                for (String id : temp) {
                    if (TextUtils.equals(bleDeviceBean.getNodeId(), id)) {
                        notifyStatusChanged();
                        return;
                    }
                }
            }
        }
    }
}
