/*
 * Sends data-point (dps) commands and queries for one device, choosing between a local connection
 * (localControl) and the cloud (cloudControl) based on the cached DeviceBean: whether it is
 * locally online, whether the cache is syncing, whether the network is available, and its mesh or
 * sub-device relations. Several senders first call resolveTarget to get the gateway or mesh id
 * plus a node id, then run the JSON through parseDps for validation and take a SandO from
 * getSandO, which calls SAdd on it each time. sendDpsToDevice and getDpList try the local path
 * first and, on a local error, resend through the cloud with the same SandO. After HTTP sends, a
 * 500 ms delayed cache refresh is posted on the main-looper handler, and onDestroy cancels
 * whatever is still pending.
 */
package com.tuya.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.utils.SandRMap;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.confusebean.SandO;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DeviceControlModel extends BaseModel implements IDeviceControl {
    public static final String TAG = "DevControlModel";
    /**
     * Id of the device this instance controls; parseDps validates against it, getSandO stores its
     * SandO under it, and the delayed refreshes fall back to it.
     */
    public final String devId;
    /**
     * sendDpsToDevice and getDpList retry through cloudControl when this reports an error;
     * controlDp and getInitiativeQueryDpsInfo do not.
     */
    public LocalDeviceControl localControl;
    /**
     * Cloud path for every HTTP, sendCommand and gateway call; onDestroy releases it through its
     * own onDestroy.
     */
    public CloudDeviceControl cloudControl;

    public DeviceControlModel(Context context, String devId) {
        super(context);
        this.devId = devId;
        localControl = new LocalDeviceControl();
        cloudControl = new CloudDeviceControl();
    }

    /**
     * Pair returned by resolveTarget: target is the id commands are addressed to (this.devId or a
     * mesh id), and nodeId is the node within it, which may be null or empty; the static getters
     * only read the fields.
     */
    public static class DpTarget {

        public String target, nodeId;

        public DpTarget(String target, String nodeId) {
            this.target = target;
            this.nodeId = nodeId;
        }

        public static String getTarget(DpTarget dpTarget) {
            return dpTarget.target;
        }

        public static String getNodeId(DpTarget dpTarget) {
            return dpTarget.nodeId;
        }

    }


    /**
     * Resolves the id the dps are sent to and the node id of the device (mesh sub-devices go through their mesh).
     */
    private DpTarget resolveTarget(String devId) {
        // Defaults point at this.devId rather than the parameter, which only picks the relation
        // entry to read; every caller here passes this.devId, so both agree.
        String target = this.devId;
        String nodeId = target;
        DeviceRespBean deviceRespBean = DeviceRelationManager.getInstance().getDevRespBean(devId);
        if (deviceRespBean != null) {
            // Any relation entry overrides the node id, even with an empty value, so a device
            // whose entry has no mesh id ends up with target this.devId and that node id.
            nodeId = deviceRespBean.getNodeId();
            if (!TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(deviceRespBean.getMeshId())) {
                ProductBean productBean = ProductManager.getInstance().getProductBean(deviceRespBean.getProductId());
                // Example: for an entry with node n1 and mesh m1, a product reporting both sig
                // mesh and wifi gives target this.devId and node null, so it is addressed
                // directly; any other product gives target m1 and node n1, so the command goes
                // through the mesh.
                if (productBean != null && productBean.hasSigMesh() && productBean.hasWifi()) {
                    target = this.devId;
                    nodeId = null;
                } else {
                    target = deviceRespBean.getMeshId();
                }
            }
        }
        DpTarget dpTarget = new DpTarget(target, nodeId);
        return dpTarget;
    }

    /**
     * 下发Dps，自处理指令发由哪里下发，以及指令发射闭环
     */
    @Override
    public void send(String dps, final IResultCallback callback) {
        // A sig mesh child is replaced by its parent's cached bean, so the checks below use the
        // parent; if the parent is not cached, the child bean is kept.
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(devId);
        if (bean != null && bean.isSigMesh()) {
            DeviceBean meshBean = DeviceCacheManager.getInstance().getDev(bean.getParentId());
            if (meshBean != null) {
                bean = meshBean;
            }
        }
        // The HTTP shortcut needs a cached bean, no cache sync running, no local connection and a
        // usable network; if any of these is missing, the command goes through resolveTarget and
        // sendDps instead.
        if (bean != null && !DeviceCacheManager.getInstance().isSyncing() && !bean.getIsLocalOnline() && NetworkUtil.networkAvailable(mContext)) {
            L.i(TAG, "dps send by http");
            LinkedHashMap<String, Object> dpMap = parseDps(dps);
            // A map rejected by DpsValidator is reported as 11001, and no refresh is scheduled.
            if (dpMap == null) {
                if (callback != null) {
                    callback.onError("11001", null);
                }
                return;
            }
            // Wifi devices are addressed with devId as both gateway and device; other devices need
            // the bean's mesh id as gateway, and without one 10203 is reported.
            if (bean.isWifiDevice()) {
                cloudControl.sendJson(devId, devId, JSONObject.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), callback);
            } else {
                if (!TextUtils.isEmpty(bean.getMeshId())) {
                    cloudControl.sendJson(bean.getMeshId(), devId, JSONObject.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), callback);
                } else {
                    if (callback != null) {
                        callback.onError("10203", null);
                    }
                }
            }
            // Posts MSG_QUERY_DEV so the handler re-queries devId in the cache 500 ms later; this
            // is reached on both branches of the wifi check.
            handler.sendEmptyMessageDelayed(MSG_QUERY_DEV, 500);
        } else {
            DpTarget target = resolveTarget(this.devId);
            // Priority 0 and an empty bizId; sendScene takes the same route with priority 3, but
            // without the HTTP shortcut.
            sendDps(DpTarget.getTarget(target), DpTarget.getNodeId(target), dps, 0, callback);
        }
    }

    @Override
    public void getInitiativeQueryDpsInfo(String mDevId, List<String> dpid, List<Integer> pid, IResultCallback callback) {
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(mDevId);
        // getSandO runs before the branch, so SAdd is called even on the local path, which does
        // not receive the SandO.
        SandO var1 = getSandO();
        if (bean != null && bean.getIsLocalOnline()) {
            localControl.queryDpsInfo(mDevId, dpid, pid, callback);
        } else {
            cloudControl.queryDpsInfo(mDevId, dpid, pid, var1, callback);
        }
    }

    @Override
    public void sendScene(String dps, IResultCallback sendMsgBack) {
        DpTarget target = resolveTarget(this.devId);
        sendDps(DpTarget.getTarget(target), DpTarget.getNodeId(target), dps, 3, sendMsgBack);
    }

    @Override
    public void refreshDps(final IResultCallback sendMsgBack) {
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(this.devId);
        // A locally online device is queried over the local link first; a local error falls back
        // to queryDps2, so the caller still gets onSuccess.
        if (bean != null && bean.getIsLocalOnline()) {
            LocalDeviceQuery.query(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    queryDpsCallback(DeviceControlModel.this, sendMsgBack);
                }

                @Override
                public void onSuccess() {
                    if (sendMsgBack != null) {
                        sendMsgBack.onSuccess();
                    }
                }
            });
        } else {
            queryDps2(sendMsgBack);
        }
    }

    @Override
    public void controlDp(String dps, IResultCallback callback) {
        SandO sand = getSandO();
        DpTarget target = resolveTarget(this.devId);
        // The bean is looked up by the resolved target, so a mesh sub-device needs its mesh
        // cached; without it, 11002 is reported.
        DeviceBean dev = DeviceCacheManager.getInstance().getDev(DpTarget.getTarget(target));
        if (dev == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }
        // Only the local path is tried here; a local error reaches the caller unchanged, with no
        // cloud retry.
        sendMapByDevice(dev, DpTarget.getNodeId(target), 0, dps, sand, "", callback);
    }

    @Override
    public void getDpList(List<String> codeList, IResultCallback sendMsgBack) {

        // Each requested code maps to null in list order, and a repeated code keeps a single
        // entry. This map does not pass through parseDps, so DpsValidator does not check it.
        final LinkedHashMap<String, Object> mapDps = new LinkedHashMap<>();
        if (codeList != null && !codeList.isEmpty()) {
            for (String dpCode : codeList) {
                mapDps.put(dpCode, null);
            }
            final DpTarget target = resolveTarget(this.devId);
            DeviceBean deviceBean = DeviceCacheManager.getInstance().getDev(DpTarget.getTarget(target));
            if (deviceBean == null) {
                if (sendMsgBack != null) {
                    sendMsgBack.onError("11002", null);
                }
                return;
            }
            final SandO sand = getSandO();
            // When the device is locally online, the map goes out locally first, and a local error
            // resends it through the cloud with the same target, node id and SandO; otherwise it
            // goes straight to the cloud via sendRaw.
            if (deviceBean.getIsLocalOnline()) {
                final IResultCallback callback = sendMsgBack;
                localControl.sendMap(deviceBean.getDevId(), mapDps, sand, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        sendMapCommand(DeviceControlModel.this, DpTarget.getTarget(target), mapDps, DpTarget.getNodeId(target), 0, "", sand, callback);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
                return;
            }
            sendRaw(DpTarget.getTarget(target), mapDps, DpTarget.getNodeId(target), 0, "", sand, sendMsgBack);
        } else {
            // A null or empty code list is reported as 11001 before any SandO is taken.
            if (sendMsgBack != null) {
                sendMsgBack.onError("11001", null);
            }
        }
    }

    /**
     * Static bridge used by the anonymous callback in getDpList to reach the private sendRaw of
     * the given model.
     */
    public static void sendMapCommand(DeviceControlModel model, String devId, LinkedHashMap<String, Object> mapDps, String nodeId, int priHeight, String bizId, SandO sand, IResultCallback callback) {
        model.sendRaw(devId, mapDps, nodeId, priHeight, bizId, sand, callback);
    }

    @Override
    public void getDp(String dpCode, IResultCallback sendMsgBack) {
        // Wraps the single code in a list so getDpList's empty-list and local-fallback rules apply
        // unchanged.
        List<String> dpList = new ArrayList<>();
        dpList.add(dpCode);
        getDpList(dpList, sendMsgBack);
    }

    public static void queryDpsCallback(DeviceControlModel model, IResultCallback callback) {
        model.queryDps2(callback);
    }

    /**
     * Calls onSuccess right after DeviceCacheManager.queryDps returns, without waiting on any
     * result from it; refreshDps relies on this for both its cloud path and its local fallback.
     */
    private void queryDps2(IResultCallback sendMsgBack) {
        DeviceCacheManager.getInstance().queryDps(devId);
        if (sendMsgBack != null) {
            sendMsgBack.onSuccess();
        }
    }

    @Override
    public void sendDps(String devId, String nodeId, String dps, int priHeight, IResultCallback callback) {
        // Form of sendDpsToDevice with an empty bizId; send and sendScene reach the device through
        // here.
        sendDpsToDevice(devId, nodeId, dps, priHeight, "", callback);
    }

    @Override
    public void sendDpsToDevice(String mDevId, String nodeId, String dps, int priHeight, String bizId, IResultCallback callback) {
        // The bean is looked up by mDevId as given, so callers pass the resolved target, such as a
        // mesh id.
        final DeviceBean bean = DeviceCacheManager.getInstance().getDev(mDevId);
        if (bean == null) {
            if (callback != null) {
                callback.onError("11002", null);
            }
            return;
        }
        // Validating up front rejects a bad payload as 11001 before a SandO is taken;
        // sendMapByDevice and controlByServer parse the string again themselves.
        LinkedHashMap<String, Object> dpMap = parseDps(dps);
        if (dpMap == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }
        // One SandO serves both the local attempt and its cloud retry, so SAdd runs once per call.
        final SandO sand = getSandO();
        if (bean.getIsLocalOnline()) {
            L.i(TAG, "dps send by local");
            final DeviceBean dev = bean;
            final int pri = priHeight;
            final String dpsBean = dps;
            final SandO sand2 = sand;
            final String id = nodeId;
            final String busiId = bizId;
            final IResultCallback checkResult = callback;
            // The local send goes first; on any local error the same dps go to controlByServer,
            // while success is passed straight to the caller.
            sendMapByDevice(dev, id, pri, dpsBean, sand2, busiId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    sendBeanCommand(DeviceControlModel.this, dev, id, pri, dpsBean, busiId, sand2, checkResult);
                }

                @Override
                public void onSuccess() {
                    if (checkResult != null) {
                        checkResult.onSuccess();
                    }
                }
            });
        } else {
            final DeviceBean dev = bean;
            final String id = nodeId;
            final int pri = priHeight;
            final String dpsBean = dps;
            final String busiId = bizId;
            final SandO sand2 = sand;
            final IResultCallback checkResult = callback;
            controlByServer(dev, id, pri, dpsBean, busiId, sand2, checkResult);
        }
    }

    public static void sendBeanCommand(DeviceControlModel model, DeviceBean bean, String nodeId, int priHeight, String dps, String bizId, SandO sand, IResultCallback callback) {
        model.controlByServer(bean, nodeId, priHeight, dps, bizId, sand, callback);
    }

    /**
     * Picks one of three routes: HTTP JSON when no cache sync runs and the network is available;
     * sendByDevId when that is not possible but the device is online; and error 10203 otherwise.
     */
    private void controlByServer(DeviceBean bean, String nodeId, int priHeight, String dps, String bizId,
                                 SandO sand, IResultCallback callback) {
        L.i(TAG, "control by server");
        String devId = bean.getDevId();
        if (!DeviceCacheManager.getInstance().isSyncing() && NetworkUtil.networkAvailable(mContext)) {
            LinkedHashMap<String, Object> dpMap = parseDps(dps);
            if (dpMap == null) {
                if (callback != null) {
                    callback.onError("11001", null);
                }
                return;
            }
            String subDevId = "";
            // An empty node id addresses the device itself, using its id as both gateway and
            // device.
            if (TextUtils.isEmpty(nodeId)) {
                cloudControl.sendJson(devId, devId, JSONObject.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), callback);
            } else {
                // Otherwise the node id is matched against the gateway's sub-device list. Example:
                // node n1 matching sub-device s1 sends to gateway devId with device s1; no match
                // reports 10203.
                List<DeviceBean> subDevs = DeviceRelationManager.getInstance().getSubDevList(devId);
                if (subDevs != null && !subDevs.isEmpty()) {
                    for (DeviceBean deviceBean : subDevs) {
                        if (TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                            subDevId = deviceBean.devId;
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(subDevId)) {
                    cloudControl.sendJson(devId, subDevId, JSONObject.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), callback);
                } else {
                    if (callback != null) {
                        callback.onError("10203", null);
                    }
                }
            }
            // 500 ms later the cache re-queries the matched sub-device, or this.devId when none
            // was found or no node id was given; this also runs after a 10203 result.
            final String finalSubDevId = subDevId;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(finalSubDevId)) {
                        DeviceCacheManager.getInstance().queryDev(finalSubDevId);
                    } else {
                        DeviceCacheManager.getInstance().queryDev(DeviceControlModel.this.devId);
                    }
                }
            }, 500L);
        } else {
            // While the cache syncs or the network is unavailable, an online device is still
            // reached through sendByDevId, which hands the parsed map, node id, priority and bizId
            // to cloudControl.sendCommand.
            if (bean.getIsOnline()) {
                sendByDevId(devId, dps, nodeId, priHeight, bizId, sand, callback);
            } else {
                if (callback != null) {
                    callback.onError("10203", null);
                }
            }
        }
    }

    @Override
    public void sendDpsLater(final String dps, final int priHeight, final IResultCallback callback) {
        // Skips the local and HTTP checks and goes straight to cloud sendCommand with the resolved
        // target and the caller's priority.
        final SandO sand = getSandO();
        final DpTarget target = resolveTarget(this.devId);
        sendByDevId(DpTarget.getTarget(target), dps, DpTarget.getNodeId(target), priHeight, "", sand, callback);
    }

    /**
     * Fetches the SandO stored under devId in SandRMap, creating and storing one on first use, and
     * calls SAdd on it before returning.
     */
    private SandO getSandO() {
        SandO sand = SandRMap.getInstance().get(devId);
        if (sand == null) {
            sand = new SandO();
            SandRMap.getInstance().put(devId, sand);
        }
        sand.SAdd();
        return sand;
    }

    private void sendMapByDevice(DeviceBean dev, String nodeId, int priHeight, String dpse, SandO sand,
                                 String bizId, IResultCallback callback) {
        LinkedHashMap<String, Object> map = parseDps(dpse);
        if (map == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }
        // A negative compareVersion result for the bean's cadv against 1.0.1, on a device that is
        // neither ZigBee nor BLE mesh, uses sendMap, which is not given node id, priority or
        // bizId. A zero or positive result, or any ZigBee or BLE mesh device, uses sendCommand
        // with them.
        int pvCompareResult = TuyaUtil.compareVersion(dev.getCadv(), "1.0.1");
        if (pvCompareResult < 0 && !dev.hasZigBee() && !dev.isBleMesh()) {
            localControl.sendMap(dev.getDevId(), map, sand, callback);
        } else {
            localControl.sendCommand(dev.getDevId(), nodeId, priHeight, map, sand, bizId, callback);
        }
    }

    private LinkedHashMap<String, Object> parseDps(String dps) {
        // The LinkedHashMap keeps the dp keys in the order they appear in the JSON.
        LinkedHashMap<String, Object> mapDps = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // Validation and normalization use this.devId whatever target the command is sent to; a
        // rejected map returns null, which each caller reports as 11001.
        boolean vaild = DpsValidator.isValid(devId, mapDps);
        if (!vaild) {
            return null;
        }
        DpsValidator.normalize(devId, dps, mapDps);
        return mapDps;
    }

    private void sendByDevId(String devId, String dps, String nodeId, int priHeight, String bizId,
                             SandO sand, IResultCallback callback) {
        LinkedHashMap<String, Object> map = parseDps(dps);
        if (map == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }
        // sendDpsLater and the offline route of controlByServer arrive here after validation,
        // ending in cloudControl.sendCommand.
        sendRaw(devId, map, nodeId, priHeight, bizId, sand, callback);
    }

    private void sendRaw(String devId, LinkedHashMap<String, Object> map, String nodeId, int priHeight,
                         String bizId, SandO sand, IResultCallback callback) {
        // The single exit to cloudControl.sendCommand; maps from getDpList reach it without
        // passing through parseDps.
        cloudControl.sendCommand(devId, map, nodeId, priHeight, bizId, sand, callback);
    }

    @Override
    public void queryCamera(String dps, IResultCallback sendMsgBack) {
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(devId);
        if (bean == null) {
            if (sendMsgBack != null) {
                sendMsgBack.onError("11002", null);
            }
            return;
        }
        // The camera payload is parsed directly, without DpsValidator.
        LinkedHashMap<String, Object> dpMap = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        if (bean.getIsOnline()) {
            // Only an online device whose pv passes checkPvVersion against 2.0 is queried, and
            // only then is a SandO taken.
            if (TuyaUtil.checkPvVersion(bean.getPv(), 2.0f)) {
                SandO sand = getSandO();
                cloudControl.queryCameraData(bean.getDevId(), dpMap, sand, sendMsgBack);
            }
        } else {
            if (sendMsgBack != null) {
                sendMsgBack.onError("10203", null);
            }
        }
    }

    @Override
    public void sceneExecuteMqtt(String actionId, IResultCallback callback) {
        // The remaining scene, gateway, ZigBee and auto-config calls go straight to cloudControl
        // with a fresh SandO; those that take a device id use devId as given, without
        // resolveTarget.
        cloudControl.sceneExecuteMqtt(actionId, devId, getSandO(), callback);
    }

    @Override
    public void gatewayRouterConfigExecute(int type, String bizId, String data, long expireTime, final IResultCallback callback) {
        SandO sand = getSandO();
        cloudControl.gatewayRouterConfigExecute(type, bizId, data, expireTime, sand, callback);
    }

    @Override
    public void addZigBeeGroup(List<String> subDevIds, String groupId, IResultCallback callback) {
        cloudControl.addZigBeeGroup(devId, groupId, subDevIds, getSandO(), callback);

    }

    @Override
    public void removeZigBeeGroup(List<String> subDevIds, String groupId, IResultCallback callback) {
        cloudControl.removeZigBeeGroup(devId, groupId, subDevIds, getSandO(), callback);

    }

    @Override
    public void addZigBeeScene(List<String> subDevIds, String groupId, String sceneId, IResultCallback callback) {
        cloudControl.addZigBeeScene(devId, groupId, sceneId, subDevIds, getSandO(), callback);
    }

    @Override
    public void removeZigBeeScene(List<String> subDevIds, String groupId, String sceneId, IResultCallback callback) {
        cloudControl.removeZigBeeScene(devId, groupId, sceneId, subDevIds, getSandO(), callback);
    }

    @Override
    public void autoConfigExecute(String key, String mac, String data, long expireTime, final IResultCallback callback) {
        SandO sand = getSandO();
        cloudControl.autoConfigExecute(key, mac, data, expireTime, sand, callback);
    }

    @Override
    public void publishDps(boolean publish, String nodeId, String dps, int devSource, IResultCallback callback) {
        // The SandO is taken before validation, so SAdd still runs for a rejected payload.
        SandO sand = getSandO();
        LinkedHashMap<String, Object> map = parseDps(dps);
        if (map == null) {
            if (callback != null) {
                callback.onError("11001", null);
            }
            return;
        }
        DeviceBean bean = DeviceCacheManager.getInstance().getDev(devId);
        // Starts with devId as gateway and the caller's node id; a cached bean with both a node id
        // and a mesh id is itself a sub-device, so its own node id, mesh id and devId replace
        // them.
        String gatewayId = devId;
        String finalNodeId = nodeId;
        String subDevId = "";
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getNodeId()) && !TextUtils.isEmpty(bean.getMeshId())) {
                finalNodeId = bean.getNodeId();
                gatewayId = bean.getMeshId();
                subDevId = bean.devId;
            }
            // Example: gateway g, node n2 from the caller and no mesh id on the bean; the
            // sub-device list of g is searched, and a match with devId s2 becomes subDevId.
            if (TextUtils.isEmpty(subDevId) && !TextUtils.isEmpty(finalNodeId)) {
                List<DeviceBean> subDevs = DeviceRelationManager.getInstance().getSubDevList(gatewayId);
                if (subDevs != null && !subDevs.isEmpty()) {
                    for (DeviceBean deviceBean : subDevs) {
                        if (TextUtils.equals(deviceBean.getNodeId(), finalNodeId)) {
                            subDevId = deviceBean.devId;
                            break;
                        }
                    }
                }

                // Reports 10203 and stops, so the callback is not invoked a second time.
                if (TextUtils.isEmpty(subDevId)) {
                    if (callback != null) {
                        callback.onError("10203", "can not find sub-device");
                    }
                    return;
                }
            }
            // publish true sends JSON over HTTP to the sub-device, or to the gateway itself when
            // there is no node id, then re-queries it after 500 ms; false hands the map to
            // cloudControl.publish.
            if (publish) {
                if (!TextUtils.isEmpty(subDevId)) {
                    cloudControl.sendJson(gatewayId, subDevId, JSONObject.toJSONString(map, SerializerFeature.WriteMapNullValue), callback);
                } else {
                    cloudControl.sendJson(gatewayId, gatewayId, JSONObject.toJSONString(map, SerializerFeature.WriteMapNullValue), callback);
                }
                final String finalSubDevId2 = subDevId;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(finalSubDevId2)) {
                            DeviceCacheManager.getInstance().queryDev(finalSubDevId2);
                        } else {
                            DeviceCacheManager.getInstance().queryDev(devId);
                        }
                    }
                }, 500L);
            } else {
                L.i(TAG, "dps publish by mqtt");
                // The node argument is the resolved node id, or gatewayId when there is none; bean
                // is the cached bean of devId even when gatewayId is its mesh.
                cloudControl.publish(gatewayId, map, bean, TextUtils.isEmpty(finalNodeId) ? gatewayId : finalNodeId, devSource, "", sand, callback);
            }
        } else {
            if (callback != null) {
                callback.onError("11002", "dev==null");
            }
        }
    }

    @Override
    public void onDestroy() {
        cloudControl.onDestroy();
        // Drops every pending refresh, the MSG_QUERY_DEV message and the posted runnables.
        handler.removeCallbacksAndMessages(null);
    }

    public static final int MSG_QUERY_DEV = 1;
    /**
     * Main-looper handler shared by the MSG_QUERY_DEV message from send and the runnables posted
     * by controlByServer and publishDps, so these cache refreshes run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_DEV) {
                DeviceCacheManager.getInstance().queryDev(devId);
            }
            // Returning false lets Handler.handleMessage run afterwards, which this plain Handler
            // leaves empty.
            return false;
        }
    });

}
