/*
 * Keeps a merged list of the latest Bluetooth data-point values for one device and pushes new
 * values to the device model, the server and a UI handler. bindDevice must run first, because it
 * sets the ids and updateDpStatus drops every report while the virtual id is empty. updateDpStatus
 * checks each incoming dp against the device schema and merges it into dpResponse. It then builds
 * a JSON map and calls uploadToServer, which refreshes the device bean's dps and timestamps.
 * Finally reportDps routes the map by source, and failed server reports are handed to dpCache for
 * retry.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是一个 dps cache 管理器
 */
public class BleDpsCache {
    public static final String DPS_CACHE_TAG = "tyble_DpsCache";

    /**
     * Key for the device bean and response lookups; it is empty until bindDevice sets it.
     */
    public String virtualDevId;
    public String devId;
    /**
     * Holds one dp bean per dp id across all reports; it is created on the first dp that passes
     * validation, given response type 4, and returned as is by getDpResponse.
     */
    public BLEDpResponseBean dpResponse = null;
    /**
     * Receives message code 300 from postResult, carrying a Result with the raw dps JSON.
     */
    public Handler handler;

    public DeviceApiBusiness reporter;
    public ConnectTaskStarter dpCache;

    public DeviceBean device;

    public BleDpsCache(Handler handler) {
        this.reporter = new DeviceApiBusiness();
        this.dpCache = new ConnectTaskStarter();
        this.handler = handler;
    }

    /**
     * 释放资源
     */
    public void clearDps() {
        // Clears pending work in dpCache only when it reports a non-empty pending key.
        if (!TextUtils.isEmpty(dpCache.getPendingKey())) {
            dpCache.clearPending();
        }
    }

    private void logDpCache(String log) {
        BleLogger.instance.logBleMessage(devId, log);
    }

    /**
     * bind 虚拟id与原始id
     */
    public void bindDevice(String realId, String virtualId) {
        virtualDevId = virtualId;
        devId = realId;
        // The device bean is looked up by the virtual id, the key every later lookup in this class
        // uses.
        this.device = ModuleBusiness.INSTANCE.getDeviceBean(virtualId);
        this.dpCache.bind(virtualId, realId);
    }

    /**
     * 远程 dps 返回，这个走上报相关
     */
    public void updateDpStatus(int dpsTime, BLEDpResponseBean dpResponseBean) {
        // Source 0 falls into the default branch of reportDps, so the values are both reported to
        // the server and posted to the handler.
        updateDpStatus(0, dpsTime, dpResponseBean);
    }

    /**
     * @param source         上报来源
     * @param dpsTime        当前设备的时间
     * @param dpResponseBean
     */
    public void updateDpStatus(int source, int dpsTime, BLEDpResponseBean dpResponseBean) {
        if (dpResponseBean == null) {
            L.e(DPS_CACHE_TAG, "updateDpStatus: dpResponseBean is null");
            logDpCache("updateDpStatus: dpResponseBean is null");
            return;
        }
        if (TextUtils.isEmpty(virtualDevId)) {//如果设备id为null，不上报dps
            L.e(DPS_CACHE_TAG, "updateDpStatus: getVirtualDevId is null");
            logDpCache("updateDpStatus: getVirtualDevId is null");
            return;
        }
        // The bean is fetched again on each call, so the schema and online flags are current.
        this.device = ModuleBusiness.INSTANCE.getDeviceBean(virtualDevId);
        if (device == null) {
            L.e(DPS_CACHE_TAG, "updateDpStatus: deviceBean get is null");
            logDpCache("updateDpStatus: deviceBean get is null");
            return;
        }
        List<BLEDpBean> dps = dpResponseBean.getDpList();

        Map<String, SchemaBean> schemaBeanMap = device.getSchemaMap();

        Map<String, Object> tempDpMap = new HashMap<>();
        Map<String, Object> logDpMap = new HashMap<>();

        for (BLEDpBean dpBean : dps) {
            SchemaBean schemaBean = schemaBeanMap.get(String.valueOf(dpBean.getId()));
            if (schemaBean == null) {//schema 中没有这个 dpId
                L.e(DPS_CACHE_TAG, "updateDpStatus: checkResult is false, dpId not contain: " + "schemaBean is null");
                logDpCache("updateDpStatus: checkResult is false, dpId not contain: schemaBean is null");
                continue;
            }

            //校验
            Object dpValue = (dpBean.getType() == 4) ? dpBean.getDpValueEnum(schemaBean) : dpBean.getDpValueExceptEnum();
            // One invalid value ends the whole call: dps merged earlier in the loop stay in
            // dpResponse, but nothing from this report is uploaded or posted.
            if (!DpValidator.validate(schemaBean, String.valueOf(dpBean.getId()), dpValue)) {
                logDpCache("updateDpStatus: checkResult is false, dpValue is illegal dpValue = [" + dpValue + "]");
                return;
            }

            // A null value is left out of both JSON maps, yet the bean is still merged into
            // dpResponse below.
            if (dpValue != null) {
                tempDpMap.put(String.valueOf(dpBean.getId()), dpValue);
                logDpMap.put(String.valueOf(dpBean.getId()), dpValue);
            }

            if (dpResponse != null) {
                //判断数组中存在相同的数据，存在则替换
                BLEDpBean dpBeanTemp = null;
                for (BLEDpBean tempBean : dpResponse.getDpList()) {
                    if (tempBean.getId() == dpBean.getId()) {
                        dpBeanTemp = tempBean;
                        break;
                    }
                }
                // Remove-then-add keeps a single entry per id and moves the updated dp to the end
                // of the list.
                if (dpBeanTemp != null) {
                    dpResponse.getDpList().remove(dpBeanTemp);
                    dpResponse.getDpList().add(dpBean);
                } else {
                    dpResponse.getDpList().add(dpBean);
                }
            } else {
                dpResponse = new BLEDpResponseBean();
                dpResponse.setType(4);
                dpResponse.getDpList().add(dpBean);
            }

            //打印log中 需要toBase64
            if (dpBean.getType() == 0) {
                byte[] bytes = Base64.encodeBase64(dpBean.getData());
                logDpMap.put(String.valueOf(dpBean.getId()), AsciiCodec.encode(bytes));
            }
        }

        String jsonString = new JSONObject(tempDpMap).toString();
        L.d(DPS_CACHE_TAG, "jsonString:" + jsonString);
        logDpCache("[dps]dpsTime = " + dpsTime + ",jsonString:" + jsonString);
        // For a product with WiFi, BLE values are sent only when the device is offline both in the
        // cloud and locally. For example, cloud online with local offline makes isAllOffLine
        // false, so nothing is sent.
        boolean isAllOffLine = !device.isCloudOnline() && !device.getIsLocalOnline();
        if (device.getProductBean().hasWifi() && !isAllOffLine) {
            L.i(DPS_CACHE_TAG, " no upload ble dps:  isCloudOnline = " + device.isCloudOnline() + "， localOnline = " + device.getIsLocalOnline());
        } else {
            // An empty tempDpMap serialises to {}, for example when no dp was found in the schema,
            // and then nothing is sent.
            if (!TextUtils.isEmpty(jsonString) && !TextUtils.equals(jsonString, "{}")) {
                uploadToServer(this.virtualDevId, jsonString, dpsTime);
                reportDps(source, dpsTime, jsonString, new JSONObject(logDpMap).toJSONString());
            } else {
                L.e(DPS_CACHE_TAG, "updateDpStatus: dps is null ****************************");
            }
        }
    }

    /**
     * Copies every entry of dpTimeMap into the response bean's dpsTime map, creating that map if
     * absent; a missing response bean leaves everything unchanged.
     */
    private void saveDpTimeMap(String devId, Map<String, Long> dpTimeMap) {
        if (dpTimeMap == null) {
            L.w("tyble_DpsCache", "dpTimeMap == null");
        } else {
            DeviceRespBean respBean = ModuleBusiness.INSTANCE.getDeviceRespBean(devId);
            if (respBean == null) return;

            Map<String, Long> dpsTime = respBean.getDpsTime();
            if (dpsTime == null) {
                dpsTime = new HashMap<>();
                respBean.setDpsTime(dpsTime);
            }

            for (Map.Entry<String, Long> entry : dpTimeMap.entrySet()) {
                dpsTime.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void reportDps(int source, int dpsTime, String rawDpsData, String logDpsData) {

        if (source == 3) {
            //仅缓存
            return;
        }

        if (source == 1) {//主动上报
            reportToServer(dpsTime, logDpsData);
        } else if (source == 2) {//表示接口
            postResult(rawDpsData);
        } else {  //上报api，表示接口
            // Any source other than 1, 2 or 3, including 0 from the short overload, both reports
            // and posts.
            reportToServer(dpsTime, logDpsData);
            postResult(rawDpsData);
        }
    }

    private void postResult(String response) {
        // The Result wraps the raw JSON, not the Base64 log form sent to the server.
        Message msg = handler.obtainMessage(300);
        msg.obj = new Result(response);
        handler.sendMessage(msg);
    }

    /**
     * 上传 dps，并更新本地设备的 dps 与 dpsTime
     *
     * @param virtualDevId
     * @param playLoad
     * @param hasTime
     */
    private void uploadToServer(String virtualDevId, String playLoad, int hasTime) {
        L.d(DPS_CACHE_TAG, "uploadToServer onDpUpdate " + playLoad + " mDevId  = " + virtualDevId);
        // The cache uploader receives the payload before the local device model is touched.
        BleCacheUploader.upload(virtualDevId, playLoad, false);
        // LinkedHashMap keeps the payload's key order.
        Map<String, Object> map = JSONObject.parseObject(playLoad, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        if (this.device != null) {
            Map<String, Object> oldDps = this.device.getDps();

            // Scans for the first key whose stored value is missing or different, then copies the
            // whole payload into the device dps; if every value already matches, nothing is
            // written.
            for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                String key = stringObjectEntry.getKey();
                L.d(DPS_CACHE_TAG, "oldDps:" + oldDps.get(key));
                if (oldDps.get(key) == null) {
                    oldDps.putAll(map);
                    break;
                } else {
                    if (oldDps.get(key) != null && !stringObjectEntry.getValue().equals(oldDps.get(key))) {
                        oldDps.putAll(map);
                        break;
                    }
                }
            }

            // A zero time skips the timestamps. Otherwise device seconds become milliseconds for
            // every payload key; for example, hasTime 1200 stores 1200000.
            if (hasTime != 0) {
                DeviceRespBean respBean = ModuleBusiness.INSTANCE.getDeviceRespBean(virtualDevId);
                if (respBean == null) return;
                Map<String, Long> dpsTime = respBean.getDpsTime();
                if (dpsTime == null) {
                    dpsTime = new HashMap<>();
                    respBean.setDpsTime(dpsTime);
                }
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    dpsTime.put(entry.getKey(), hasTime * 1000L);
                }
            }
        }
    }

    /**
     * 返回当前dpResponse（App层存储的dp点）
     */
    public BLEDpResponseBean getDpResponse() {
        return dpResponse;
    }

    /**
     * 上传服务器
     */
    private void reportToServer(final int dpsTime, final String dpsData) {

        // The server receives the log map form, in which byte dps are Base64 text.
        reporter.reportDp(virtualDevId, dpsData, dpsTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                L.d(DPS_CACHE_TAG, "bleDeviceDpReport  onFailure:" + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
                logDpCache("[dps]upload to server:error = " + bizResponse.getErrorMsg());

                // On failure the same time and data go to dpCache.retry; success only logs.
                dpCache.retry(dpsTime, dpsData);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String error) {
                L.d(DPS_CACHE_TAG, "bleDeviceDpReport  onSuccess " + aBoolean);
                logDpCache("[dps]upload to server:" + aBoolean);
            }
        });
    }

}
