/*
 * Handles dp writes for virtual devices: updateDps checks the payload, keeps only dps that exist
 * in the device schema and pass validation, then uploadDps caches them, reports them to the cloud
 * and merges them into the device bean's dp map. Two JSON forms travel together: plain values for
 * the cache and local map, and a copy whose RAW values are re-encoded for the cloud report.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VirtualBleDeviceHelper {
    public static final String TAG = "VirtualBleDeviceHelper";
    /**
     * Shared client used by every reportDps call.
     */
    public static DeviceApiBusiness dpReportClient = new DeviceApiBusiness();

    public VirtualBleDeviceHelper() {
    }

    /**
     * 更新虚拟设备的dp数据
     *
     * @return dps
     */
    public static String updateDps(String devId, String dps) {
        // Returns an empty string for unknown or non-virtual devices, or when the packet builder
        // yields no dp ids, JSON or payload; otherwise returns the JSON of the accepted dps, which
        // is "{}" when none passed.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean != null) {
            boolean isVirtual = deviceBean.isVirtual();
            if (isVirtual) {
                // The packet serves only as a check here; its contents are not used beyond the
                // null and empty tests.
                DpPacketBuilder.DpPacket packet = DpPacketBuilder.build(0, devId, dps);
                List<Integer> dpIdList = packet.dpIds;
                if (dpIdList == null || packet.dpJson == null || packet.payload == null) {
                    L.e(TAG, "sendDps dpIdList is empty");
                    return "";
                } else if (dpIdList.size() == 0) {
                    L.e(TAG, "sendDps dpIdList is empty");
                    return "";
                }

                Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
                Map<String, Object> targetDpMap = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
                });
                Map<String, Object> tempDpMap = new HashMap<>();
                Map<String, Object> tempDpMap1 = new HashMap<>();
                // A dp is kept only if the schema has its id and DpValidator accepts its value;
                // others are dropped without failing the call. Example: {"1":true,"99":5} with no
                // schema entry for 99 yields {"1":true}.
                for (Map.Entry<String, Object> entry : targetDpMap.entrySet()) {
                    SchemaBean bean = (SchemaBean) schemaBeanMap.get(String.valueOf(entry.getKey()));
                    if (bean != null) {
                        if (DpValidator.validate(bean, String.valueOf(entry.getKey()), entry.getValue())) {
                            tempDpMap.put(String.valueOf(entry.getKey()), entry.getValue());
                            tempDpMap1.put(String.valueOf(entry.getKey()), entry.getValue());
                            // RAW values are converted to bytes, Base64-encoded and passed through
                            // AsciiCodec only in the report copy; the cache and the returned JSON
                            // keep the original string.
                            if (TextUtils.equals(DataTypeEnum.RAW.getType(), bean.getType())) {
                                String encodeValue = String.valueOf(entry.getValue());
                                tempDpMap1.put(String.valueOf(entry.getKey()), AsciiCodec.encode(Base64.encodeBase64(StringBytesConverter.toBytes(encodeValue))));
                            }

                        }
                    } else {
                        L.e(TAG, "updateDpStatus: checkResult is false, dpId not contain: schemaBean is null");
                    }
                }

                String json = new JSONObject(tempDpMap).toString();
                if (TextUtils.isEmpty(json) || TextUtils.equals(json, "{}")) {
                    L.e(TAG, "updateDpStatus: dps is null ****************************");
                } else {
                    uploadDps(deviceBean, devId, 0, json, new JSONObject(tempDpMap1).toString());
                }
                return json;
            }
        }
        return "";
    }

    /**
     * Caches dpsStr, sends dpsStrRaw to the cloud with dpHandleType, then merges dpsStr into the
     * bean's dp map; the merge does not depend on the report's outcome, since its callbacks only
     * log.
     */
    public static void uploadDps(DeviceBean deviceBean, final String devId, int dpHandleType, String dpsStr, String dpsStrRaw) {
        L.d(TAG, "uploadToServer uploadDps " + dpsStrRaw + " mDevId  = " + devId);
        BleCacheUploader.upload(devId, dpsStr, false);

        Map<String, Object> oldMaps = JSONObject.parseObject(dpsStr,
                new TypeReference<LinkedHashMap<String, Object>>() {
                });

        //上报
        reportDps(devId, dpHandleType, dpsStrRaw);

        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            //只要有一个dp不相等，就更新
            for (Map.Entry<String, Object> entry : oldMaps.entrySet()) {
                String dpId = entry.getKey();
                L.d(TAG, "oldDps:" + dps.get(dpId));

                if (dps.get(dpId) == null || (dps.get(dpId) != null && !entry.getValue().equals(dps.get(dpId)))) {
                    //dps不相等
                    dps.putAll(oldMaps);
                    break;
                }
            }
        }
    }

    /**
     * Sends the dps through dpReportClient; failure and success are only logged, with no retry and
     * no result passed back to the caller.
     */
    public static void reportDps(String devId, int dpHandleType, String dpsStr) {
        dpReportClient.reportDp(devId, dpsStr, dpHandleType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean businessObject, String apiName) {
                L.d(TAG, "bleDeviceDpReport  onFailure:" + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean businessObject, String apiName) {
                L.d(TAG, "bleDeviceDpReport  onSuccess " + String.valueOf(businessObject));
            }
        });
    }
}
