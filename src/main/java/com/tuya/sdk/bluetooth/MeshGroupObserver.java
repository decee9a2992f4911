/*
 * Tracks one Bluetooth mesh per meshId and relays mesh, device, data-point and network events from
 * the SDK event bus to registered IMeshDevListener callbacks. getInstance creates and caches one
 * observer per mesh id, and the constructor registers it on the bus, so its handlers receive
 * events as soon as it exists until unregisterEvents is called. Several handlers decide ownership
 * the same way: the event's mesh id is looked up as a device id, and when no device has that id
 * the event must name this mesh directly, otherwise that device's parent id must equal this mesh.
 * Accepted events update the shared device list or online-status store where needed and then fan
 * out through notify methods that lock the listener list.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DevUpdateEventModel;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.DeviceUpdateEventModel;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements every listener interface itself so that a single registration on the event bus covers
 * all of them; the handlers are told apart by their parameter types.
 */
public final class MeshGroupObserver implements MeshEventListener, MeshStatusListener, NetWorkStatusEvent, DevUpdateEvent, DeviceUpdateEvent, MeshDeviceListener, MeshSubDeviceListener, MeshDpListener, MeshNodeListener, ZigbeeSubDevDpUpdateEvent, MeshRawDataListener {
    /**
     * Keyed by mesh id and filled lazily by getInstance; no method here removes an entry, so the
     * entry stays even after unregisterEvents.
     */
    public static Map<String, MeshGroupObserver> instances = new HashMap();
    /**
     * Each notify method iterates this list while holding its monitor and skips null entries,
     * although addListener already refuses nulls.
     */
    public List<IMeshDevListener> listeners = new ArrayList();
    /**
     * Set once by the constructor; handlers compare event mesh ids or a device's parent id against
     * it.
     */
    public String meshId;

    // Moves the reported nodes into the given mesh and binds unassigned devices by uuid
    private void assignNodes(String str, String[] strArr) {
        // The device response list is walked once; for each entry the device bean is looked up by
        // dev id, and entries without a bean are skipped.
        List<DeviceRespBean> devRespBeanList = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDevRespBeanList();
        ArrayList arrayList = new ArrayList();
        for (DeviceRespBean deviceRespBean : devRespBeanList) {
            DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(deviceRespBean.getDevId());
            if (deviceBean != null) {
                // Devices already in this mesh are matched by node id; a match moves the entry to
                // mesh str and records the node for the online notification below.
                if (TextUtils.equals(deviceBean.getMeshId(), this.meshId)) {
                    int length = strArr.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        String str2 = strArr[i];
                        if (TextUtils.equals(deviceRespBean.getNodeId(), str2)) {
                            deviceRespBean.setMeshId(str);
                            arrayList.add(str2);
                            break;
                        }
                        i++;
                    }
                } else if (TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                    // Entries with no mesh yet are matched by uuid instead. Example: strArr
                    // {"01","02"}: a device of this mesh with node "02" gets mesh str and "02" is
                    // reported, while an unassigned device with uuid "01" gets node "01" and mesh
                    // str but is not reported.
                    int length2 = strArr.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= length2) {
                            break;
                        }
                        String str3 = strArr[i2];
                        if (TextUtils.equals(deviceRespBean.getUuid(), str3)) {
                            deviceRespBean.setNodeId(str3);
                            deviceRespBean.setMeshId(str);
                            break;
                        }
                        i2++;
                    }
                }
            }
        }
        // With an empty device id, notifyStatusChanged skips MeshOnlineStatusManager and only
        // passes these nodes to listeners as online, with a null offline list.
        if (arrayList.size() > 0) {
            notifyStatusChanged(arrayList, null, "");
        }
    }

    // Reports offline only when no mesh bean is cached and either the network or the server is unavailable
    private void checkMeshStatus(boolean z, boolean z2) {
        // Example: no cached bean, network up, server down gives false; any cached bean gives true
        // whatever the two flags are.
        if (BlueMeshBeanCache.getInstance().getBlueMeshBean(this.meshId) == null && (!z || !z2)) {
            notifyNetworkStatusChanged(false);
        } else {
            notifyNetworkStatusChanged(true);
        }
    }

    /**
     * Used for mode 2 device updates; each listener receives the device id unchanged.
     */
    private void notifyDevInfoUpdate(String str) {
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onDevInfoUpdate(str);
                }
            }
        }
    }

    /**
     * Arguments pass through unchanged: a node id or cid, a dps JSON string, and a flag that
     * callers set from type -2 or pass as false.
     */
    private void notifyDpUpdate(String str, String str2, boolean z) {
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onDpUpdate(str, str2, z);
                }
            }
        }
    }

    /**
     * Always reports this observer's own meshId, not the id carried by the event that triggered
     * it.
     */
    private void notifyNetworkStatusChanged(boolean z) {
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onNetworkStatusChanged(this.meshId, z);
                }
            }
        }
    }

    private void notifyRawDataUpdate(byte[] bArr) {
        // The payload is recorded in MeshRawDataStore first, whether or not any listener is
        // registered.
        MeshRawDataStore.record(this.meshId, bArr);
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onRawDataUpdate(bArr);
                }
            }
        }
    }

    private void notifyStatusChanged(List<String> list, List<String> list2, String str) {
        // Node online states are only recorded when a device id is given
        if (!TextUtils.isEmpty(str)) {
            if (list != null) {
                // Each online node is written as true and each offline node as false, under this
                // meshId and the given device id.
                for (String nodeId : list) {
                    MeshOnlineStatusManager.getInstance().updateNodeStatus(this.meshId, str, nodeId, true);
                }
            }
            if (list2 != null) {
                for (String nodeId : list2) {
                    MeshOnlineStatusManager.getInstance().updateNodeStatus(this.meshId, str, nodeId, false);
                }
            }
        }
        // Listeners receive the original lists, nulls included, whether or not the status manager
        // was updated.
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onStatusChanged(list, list2, str);
                }
            }
        }
    }

    /**
     * Returns the cached observer for this mesh id or creates one; creating it also registers it
     * on the event bus through the constructor.
     */
    public static MeshGroupObserver getInstance(String str) {
        if (instances.containsKey(str)) {
            return instances.get(str);
        }
        MeshGroupObserver meshGroupObserver = new MeshGroupObserver(str);
        instances.put(str, meshGroupObserver);
        return meshGroupObserver;
    }

    private boolean isServerConnected() {
        // A missing device plugin counts as no server connection, so checkMeshStatus then treats
        // the server as down.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin == null) {
            return false;
        }
        return iTuyaDevicePlugin.getServerInstance().isServerConnect();
    }

    public void addListener(IMeshDevListener iMeshDevListener) {
        // Duplicates are not checked, so a listener added twice receives each callback twice.
        if (iMeshDevListener == null) {
            return;
        }
        this.listeners.add(iMeshDevListener);
    }

    /**
     * Public for callers outside this class and also used for mode 1 device updates.
     */
    public void notifyRemoved(String str) {
        synchronized (this.listeners) {
            for (IMeshDevListener iMeshDevListener : this.listeners) {
                if (iMeshDevListener != null) {
                    iMeshDevListener.onRemoved(str);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(MeshNodesEvent meshNodesEvent) {
        // The event's mesh id is first looked up as a device id; the result decides between the
        // direct mesh match and the parent id match below.
        DeviceBean deviceBean = null;
        if (PluginManager.service(ITuyaDevicePlugin.class) != null) {
            deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(meshNodesEvent.getMeshId());
        }
        // Node ids arrive comma separated, so "01,02" becomes {"01","02"} for assignNodes while
        // DeviceDpSync still gets the raw string.
        String[] split = meshNodesEvent.getNodeIds().split(",");
        if (deviceBean == null) {
            if (TextUtils.equals(this.meshId, meshNodesEvent.getMeshId())) {
                assignNodes(meshNodesEvent.getMeshId(), split);
                DeviceDpSync.syncNodes(meshNodesEvent.getMeshId(), meshNodesEvent.getNodeIds(), meshNodesEvent.getPayload());
                return;
            }
            return;
        }
        if (TextUtils.equals(this.meshId, deviceBean.getParentId())) {
            assignNodes(meshNodesEvent.getMeshId(), split);
            DeviceDpSync.syncNodes(meshNodesEvent.getMeshId(), meshNodesEvent.getNodeIds(), meshNodesEvent.getPayload());
        }
    }

    @Override // com.tuya.smart.interior.event.DeviceUpdateEvent
    public void onEventMainThread(DeviceUpdateEventModel deviceUpdateEventModel) {
        // Mode 1 calls notifyRemoved and mode 2 notifyDevInfoUpdate; other modes notify nothing in
        // this first block.
        DeviceBean deviceBean = null;
        if (PluginManager.service(ITuyaDevicePlugin.class) != null) {
            deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(deviceUpdateEventModel.getMeshId());
        }
        if (deviceBean == null) {
            if (TextUtils.equals(this.meshId, deviceUpdateEventModel.getMeshId())) {
                if (deviceUpdateEventModel.getMode() == 1) {
                    notifyRemoved(deviceUpdateEventModel.getDevId());
                } else if (deviceUpdateEventModel.getMode() == 2) {
                    notifyDevInfoUpdate(deviceUpdateEventModel.getDevId());
                }
            } else if (TextUtils.isEmpty(deviceUpdateEventModel.getMeshId()) && !TextUtils.isEmpty(deviceUpdateEventModel.getDevId())) {
                // An event with no mesh id but a device id is matched by looking up that device
                // and checking its mesh id against this mesh.
                DeviceBean deviceBean2 = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(deviceUpdateEventModel.getDevId());
                if (deviceBean2 != null && TextUtils.equals(deviceBean2.getMeshId(), this.meshId)) {
                    if (deviceUpdateEventModel.getMode() == 1) {
                        notifyRemoved(deviceUpdateEventModel.getDevId());
                    } else if (deviceUpdateEventModel.getMode() == 2) {
                        notifyDevInfoUpdate(deviceUpdateEventModel.getDevId());
                    }
                }
            }
        } else if (TextUtils.equals(this.meshId, deviceBean.getParentId())) {
            if (deviceUpdateEventModel.getMode() == 1) {
                notifyRemoved(deviceUpdateEventModel.getDevId());
            } else if (deviceUpdateEventModel.getMode() == 2) {
                notifyDevInfoUpdate(deviceUpdateEventModel.getDevId());
            }
        }
        // This block runs after the routing above and uses only the event's mesh id, without the
        // parent lookup.
        if (TextUtils.equals(deviceUpdateEventModel.getMeshId(), this.meshId)) {
            // Only mode 1 continues: entries whose mesh id equals the event's device id are moved
            // into this mesh and their node ids reported online.
            if (deviceUpdateEventModel.getMode() != 1) {
                deviceUpdateEventModel.getMode();
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (DeviceRespBean deviceRespBean : PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDevRespBeanList()) {
                if (TextUtils.equals(deviceRespBean.getMeshId(), deviceUpdateEventModel.getDevId())) {
                    deviceRespBean.setMeshId(this.meshId);
                    arrayList.add(deviceRespBean.getNodeId());
                }
            }
            if (arrayList.size() > 0) {
                notifyStatusChanged(arrayList, null, "");
            }
        }
    }

    @Override // com.tuya.smart.interior.event.DevUpdateEvent
    public void onEventMainThread(DevUpdateEventModel devUpdateEventModel) {
        // Without the device plugin the device cannot be looked up, so nothing is notified.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        DeviceBean deviceBean = iTuyaDevicePlugin.getDataInstance().getDeviceBean(devUpdateEventModel.getDevId());
        // When isBleMeshWifi is true for a device of this mesh, cloud online state picks the list:
        // online puts its node id in the first list, offline in the second, and the device id is
        // passed so the state is also stored.
        if (deviceBean != null && deviceBean.isBleMeshWifi() && TextUtils.equals(deviceBean.getMeshId(), this.meshId)) {
            if (deviceBean.isCloudOnline()) {
                arrayList.add(deviceBean.getNodeId());
            } else {
                arrayList2.add(deviceBean.getNodeId());
            }
            notifyStatusChanged(arrayList, arrayList2, devUpdateEventModel.getDevId());
            return;
        }
        // Otherwise a device of this mesh where isBleMesh is true and which is not locally online
        // has its whole cached dps re-sent as JSON with the flag false.
        if (deviceBean != null && deviceBean.isBleMesh() && TextUtils.equals(deviceBean.getMeshId(), this.meshId) && !deviceBean.getIsLocalOnline()) {
            notifyDpUpdate(deviceBean.getNodeId(), JSONObject.toJSONString(deviceBean.getDps()), false);
        }
    }

    @Override // com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent
    public void onEventMainThread(ZigbeeSubDevDpUpdateEventModel zigbeeSubDevDpUpdateEventModel) {
        // Routed like the nodes event; type -2 turns the flag passed to notifyDpUpdate on.
        boolean z = false;
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class) != null ? PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(zigbeeSubDevDpUpdateEventModel.getMeshId()) : null;
        if (deviceBean == null) {
            if (TextUtils.equals(this.meshId, zigbeeSubDevDpUpdateEventModel.getMeshId())) {
                String cid = zigbeeSubDevDpUpdateEventModel.getCid();
                String dps = zigbeeSubDevDpUpdateEventModel.getDps();
                if (zigbeeSubDevDpUpdateEventModel.getType() == -2) {
                    z = true;
                }
                notifyDpUpdate(cid, dps, z);
                return;
            }
            return;
        }
        if (TextUtils.equals(this.meshId, deviceBean.getParentId())) {
            String cid2 = zigbeeSubDevDpUpdateEventModel.getCid();
            String dps2 = zigbeeSubDevDpUpdateEventModel.getDps();
            if (zigbeeSubDevDpUpdateEventModel.getType() == -2) {
                z = true;
            }
            notifyDpUpdate(cid2, dps2, z);
        }
    }

    @Override
    public void onEventMainThread(MeshDeviceDpEvent bleDeviceInfo) {
        // Uses the same direct-mesh and parent-id routing as the other handlers.
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class) != null ? PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(bleDeviceInfo.getMeshId()) : null;
        if (deviceBean == null) {
            if (TextUtils.equals(this.meshId, bleDeviceInfo.getMeshId())) {
                // Only on the direct path with type -2 is the sub-device resolved by node id and
                // its dps synced through MeshDpSync before listeners hear of it; the parent path
                // only notifies.
                if (bleDeviceInfo.getType() == -2) {
                    DeviceBean subDeviceBeanByNodeId = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getSubDeviceBeanByNodeId(this.meshId, bleDeviceInfo.getNodeId());
                    if (subDeviceBeanByNodeId != null) {
                        MeshDpSync.syncDps(subDeviceBeanByNodeId.getDevId(), bleDeviceInfo.getDps(), false);
                    }
                }
                notifyDpUpdate(bleDeviceInfo.getNodeId(), bleDeviceInfo.getDps(), bleDeviceInfo.getType() == -2);
                return;
            }
            return;
        }
        if (TextUtils.equals(this.meshId, deviceBean.getParentId())) {
            notifyDpUpdate(bleDeviceInfo.getNodeId(), bleDeviceInfo.getDps(), bleDeviceInfo.getType() == -2);
        }
    }

    @Override
    public void onEventMainThread(BlueMeshBatchEvent blueMeshBatchEvent) {
        List<BlueMeshBatchReportBean> reportList;
        // Batch reports are matched on mesh id alone, with no parent lookup, and a null report
        // list is ignored.
        if (!TextUtils.equals(blueMeshBatchEvent.getMeshId(), this.meshId) || (reportList = blueMeshBatchEvent.getReportList()) == null) {
            return;
        }
        for (BlueMeshBatchReportBean blueMeshBatchReportBean : reportList) {
            // Each report becomes its own dp callback keyed by its cid, with its dps serialized by
            // fastjson and the flag false.
            notifyDpUpdate(blueMeshBatchReportBean.getCid(), JSONObject.toJSONString(blueMeshBatchReportBean.getDps()), false);
        }
    }

    @Override
    public void onEventMainThread(SubDeviceUpdateEvent subDeviceUpdateEvent) {
        // Passes the event's device id, so unlike MeshStatusEvent these node states are also
        // recorded in MeshOnlineStatusManager when that id is not empty.
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class) != null ? PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDeviceBean(subDeviceUpdateEvent.getMeshId()) : null;
        if (deviceBean == null) {
            if (TextUtils.equals(this.meshId, subDeviceUpdateEvent.getMeshId())) {
                notifyStatusChanged(subDeviceUpdateEvent.getOnlineNodes(), subDeviceUpdateEvent.getOfflineNodes(), subDeviceUpdateEvent.getDevId());
                return;
            }
            return;
        }
        if (TextUtils.equals(this.meshId, deviceBean.getParentId())) {
            notifyStatusChanged(subDeviceUpdateEvent.getOnlineNodes(), subDeviceUpdateEvent.getOfflineNodes(), subDeviceUpdateEvent.getDevId());
        }
    }

    @Override
    public void onEvent(MeshDpEvent meshDpEvent) {
        // The event's isOnline value is forwarded as the mesh network state without going through
        // checkMeshStatus.
        if (TextUtils.equals(this.meshId, meshDpEvent.getMeshId())) {
            notifyNetworkStatusChanged(meshDpEvent.isOnline());
        }
    }

    @Override
    public void onEventMainThread(NetworkAvailabilityEvent networkAvailabilityEvent) {
        // Network availability is read from the application context when the event arrives, while
        // the server state comes from the event.
        checkMeshStatus(NetworkUtil.isNetworkAvailable(TuyaSdk.getApplication()), networkAvailabilityEvent.isServerConnected());
    }

    @Override // com.tuya.smart.android.base.event.NetWorkStatusEvent
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        // Here the network state comes from the event and the server state is queried from the
        // device plugin.
        checkMeshStatus(netWorkStatusEventModel.isAvailable(), isServerConnected());
    }

    @Override
    public void onEvent(MeshStatusEvent meshStatusEvent) {
        if (TextUtils.equals(this.meshId, meshStatusEvent.getMeshId())) {
            // An empty device id means these node states reach listeners without being stored in
            // MeshOnlineStatusManager.
            notifyStatusChanged(meshStatusEvent.getOnlineNodes(), meshStatusEvent.getOfflineNodes(), "");
        }
    }

    public void removeListener(IMeshDevListener iMeshDevListener) {
        if (iMeshDevListener != null) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice must be
            // removed twice.
            this.listeners.remove(iMeshDevListener);
        }
    }

    public void unregisterEvents() {
        // Stops event delivery only; the observer stays in instances, so getInstance for the same
        // id still returns it.
        TuyaSdk.getEventBus().unregister(this);
    }

    public MeshGroupObserver(String str) {
        // meshId is assigned before registration, since every handler filters on it.
        this.meshId = str;
        TuyaSdk.getEventBus().register(this);
    }
}
