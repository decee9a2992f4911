/** Stand-in for the Tuya Smart SDK's device (TuyaHomeSdk.newDeviceInstance) (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);
    void unRegisterDevListener();
    void publishDps(String dps, IResultCallback callback);
    void getDpList(List<String> dpIds, IResultCallback callback);
    void renameDevice(String name, IResultCallback callback);
    void removeDevice(IResultCallback callback);
    void resetFactory(IResultCallback callback);
    void onDestroy();

    // Members of the SDK's device API that only the com.tuya.sdk devices implement; the stand-in
    // cloud device does not serve them and reports so.
    default void getDeviceProperty(com.tuya.smart.android.device.api.IPropertyCallback<java.util.Map> callback) {
        // Unlike the SDK, which delivers these listeners' events, this stub ignores the listener
        // here and in the two registrations below, so none of them is ever called.
        if (callback != null) callback.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void saveDeviceProperty(String code, String value, IResultCallback callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void getDataPointStat(com.tuya.smart.android.device.enums.DataPointTypeEnum type, long begin, int countOrDay, String dps,
                                  com.tuya.smart.android.device.api.IGetDataPointStatCallback callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void getDp(String dpId, IResultCallback callback) {
        getDpList(java.util.Collections.singletonList(dpId), callback);
    }

    default void requestWifiSignal(WifiSignalListener listener) {
        if (listener != null) listener.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void registerWarnMessageListener(com.tuya.smart.home.sdk.api.IWarningMsgListener listener) {
    }

    default void registerDeviceListener(IDeviceListener listener) {
    }

    default void registerUpgradeStatusListener(com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback callback) {
    }

    default boolean isMqttConnect() {
        // Always true in this stub, whatever the link's state; the SDK's device reports whether
        // its MQTT connection is actually up.
        return true;
    }

    default void updateIcon(java.io.File file, IResultCallback callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void publishDps(String dps, com.tuya.smart.sdk.enums.TYDevicePublishModeEnum mode, IResultCallback callback) {
        // This stub ignores the publish mode, so every command takes the plain publishDps path
        // whatever channel is asked for.
        publishDps(dps, callback);
    }

    default void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        publishDps(com.alibaba.fastjson.JSON.toJSONString(commands), callback);
    }

    default void queryData(String dps, IResultCallback callback) {
        if (callback != null) callback.onError("NOT_SUPPORTED", "not served by the stand-in cloud");
    }

    default void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Integer id : dpIds) ids.add(String.valueOf(id));
        getDpList(ids, callback);
    }
}
