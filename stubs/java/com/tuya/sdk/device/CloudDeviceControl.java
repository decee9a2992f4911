/**
 * Stand-in for the Tuya SDK's cloud control channel (HTTP and MQTT). Dp commands go to the device
 * through the stand-in cloud (standin.Cloud); a command whose values are all null asks for
 * those dps, which the device then reports. Group, scene, camera and gateway configuration
 * commands are not served by the stand-in cloud and fail.
 */
package com.tuya.sdk.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.smart.interior.device.confusebean.SandO;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;

public class CloudDeviceControl {
    public static final String NOT_SERVED = "NOT_SUPPORTED";

    public void sendJson(String gatewayId, String devId, String json, IResultCallback callback) {
        Cloud.get().publishDps(devId, json, callback);
    }

    public void sendCommand(String devId, LinkedHashMap<String, Object> dps, String nodeId, int priHeight, String bizId, SandO sand,
                            IResultCallback callback) {
        // nodeId, priHeight, bizId and sand are ignored here, so a sub-device command is not
        // addressed by its node id as it is in the SDK.
        List<String> asked = new ArrayList<>();
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            if (e.getValue() == null) {
                asked.add(e.getKey());
            }
        }
        if (asked.size() == dps.size()) {
            Cloud.get().getDpList(devId, asked, callback);
        } else {
            Cloud.get().publishDps(devId, JSON.toJSONString(dps, SerializerFeature.WriteMapNullValue), callback);
        }
    }

    public void publish(String gatewayId, LinkedHashMap<String, Object> dps, DeviceBean bean, String nodeId, int devSource, String bizId,
                        SandO sand, IResultCallback callback) {
        sendCommand(bean.getDevId(), dps, nodeId, 0, bizId, sand, callback);
    }

    public void queryDpsInfo(String devId, List<String> dpIds, List<Integer> pids, SandO sand, IResultCallback callback) {
        Cloud.get().getDpList(devId, dpIds, callback);
    }

    public void queryCameraData(String devId, LinkedHashMap<String, Object> dps, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void sceneExecuteMqtt(String actionId, String devId, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void gatewayRouterConfigExecute(int type, String bizId, String data, long expireTime, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void autoConfigExecute(String key, String mac, String data, long expireTime, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void addZigBeeGroup(String devId, String groupId, List<String> subDevIds, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void removeZigBeeGroup(String devId, String groupId, List<String> subDevIds, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void addZigBeeScene(String devId, String groupId, String sceneId, List<String> subDevIds, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void removeZigBeeScene(String devId, String groupId, String sceneId, List<String> subDevIds, SandO sand, IResultCallback callback) {
        notServed(callback);
    }

    public void onDestroy() {
    }

    private static void notServed(IResultCallback callback) {
        if (callback != null) {
            callback.onError(NOT_SERVED, "not served by the stand-in cloud");
        }
    }
}
