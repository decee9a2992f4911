/** Stand-in for the Tuya SDK's device control contract (implemented by DeviceControlModel). */
package com.tuya.sdk.device;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IDeviceControl {
    void send(String dps, IResultCallback callback);

    void sendDps(String devId, String nodeId, String dps, int priHeight, IResultCallback callback);

    void sendDpsToDevice(String devId, String nodeId, String dps, int priHeight, String bizId, IResultCallback callback);

    void sendDpsLater(String dps, int priHeight, IResultCallback callback);

    void sendScene(String dps, IResultCallback callback);

    void controlDp(String dps, IResultCallback callback);

    void getDp(String dpCode, IResultCallback callback);

    void getDpList(List<String> codeList, IResultCallback callback);

    void refreshDps(IResultCallback callback);

    void getInitiativeQueryDpsInfo(String devId, List<String> dpIds, List<Integer> pids, IResultCallback callback);

    void publishDps(boolean publish, String nodeId, String dps, int devSource, IResultCallback callback);

    void queryCamera(String dps, IResultCallback callback);

    void sceneExecuteMqtt(String actionId, IResultCallback callback);

    void gatewayRouterConfigExecute(int type, String bizId, String data, long expireTime, IResultCallback callback);

    void autoConfigExecute(String key, String mac, String data, long expireTime, IResultCallback callback);

    void addZigBeeGroup(List<String> subDevIds, String groupId, IResultCallback callback);

    void removeZigBeeGroup(List<String> subDevIds, String groupId, IResultCallback callback);

    void addZigBeeScene(List<String> subDevIds, String groupId, String sceneId, IResultCallback callback);

    void removeZigBeeScene(List<String> subDevIds, String groupId, String sceneId, IResultCallback callback);

    void onDestroy();
}
