/** Stand-in for the Tuya BLE module's entry TuyaBleManager: forwards to the module's connect manager (com.tuya.sdk.bluetooth.TuyaBleConnectManager). */
package com.tuya.sdk.ble.core.open;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.bluetooth.BleCacheUploader;
import com.tuya.sdk.bluetooth.BleControlApi;
import com.tuya.sdk.bluetooth.BleNotifyListener;
import com.tuya.sdk.bluetooth.TuyaBleConnectManager;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public enum TuyaBleManager {
    INSTANCE;

    private long homeId;

    private static TuyaBleConnectManager manager() {
        return TuyaBleConnectManager.getInstance();
    }

    /** The home new BLE devices are added to. */
    public long getHomeId() {
        return homeId;
    }

    public void addConnectTask(String idJson) {
        manager().addConnectTask2(idJson);
    }

    public void connectBleDevice(List<BleConnectBuilder> builders) {
        manager().addConnectTasks(builders);
    }

    public void disconnectLinkedIds(List<String> devIds) {
        manager().refreshControllers(devIds);
    }

    public void configTuyaBleDevice(long linkId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener) {
        manager().configDevice(uuid, params, listener);
    }

    public void configCancel(String uuid) {
        manager().stopConfig(uuid);
    }

    /** 12 connected, 11 connecting, 10 not connected. */
    public int getBleDeviceStatus(String devId) {
        return manager().getConnectState(devId);
    }

    public String getAllDpsStatus(String devId) {
        return manager().getDeviceDpsJson(devId);
    }

    /** Bit flags of the device in the scan cache (1 = supports 5 GHz Wi-Fi). */
    public int getConfigFlag(String uuid) {
        return manager().getSupport5G(uuid);
    }

    public void notifyNoneForScan() {
        manager().clearPendingTasks();
    }

    public void publishDps(String devId, String dps, String uuid, IResultCallback callback) {
        if (!manager().publishDps(devId, dps, uuid, callback) && callback != null) {
            callback.onError("error", "device not connected");
        }
    }

    public void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        manager().sendData(devId, data, callback);
    }

    public void sendDataChannelCommand(String devId, String command, DataChannelListener listener) {
        manager().setDataChannel(devId, command, listener);
    }

    public void requestRssi(String devId, BleRssiListener listener) {
        if (manager().readRssi(devId, listener) < 0 && listener != null) {
            listener.onResult(false, null);
        }
    }

    public void removeDevice(String uuid, IResultCallback callback) {
        if (!manager().unbindDevice(uuid, callback) && callback != null) {
            callback.onError("error", "device not connected");
        }
    }

    public void resetFactory(String uuid, IResultCallback callback) {
        if (!manager().resetDevice(uuid, callback) && callback != null) {
            callback.onError("error", "device not connected");
        }
    }

    public void deviceFirmwareUpgrade(String devId, int otaType, String version, String filePath, OnBleUpgradeListener listener) {
        DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        String uuid = bean == null ? null : bean.getUuid();
        if (!manager().startUpgrade(uuid, otaType, version, filePath, listener) && listener != null) {
            listener.onFail("error", "device not connected");
        }
    }

    public void addBleConnectStatsListener(String devId, BleConnectStatusListener listener) {
        manager().addStatusListener(devId, listener);
    }

    public void removeBleConnectStatsListener(String devId) {
        manager().removeStatusListener(devId);
    }

    public boolean registerOnBLENotifyListener(String uuid, BleNotifyListener listener) {
        return manager().setDpCallbackSafe(uuid, listener);
    }

    public void unregisterBLENotifyListener(String uuid, BleNotifyListener listener) {
        BleControlApi controller = uuid == null ? null : manager().controllers.get(uuid);
        if (controller != null) {
            controller.removeDpListener(listener);
        }
    }

    public void registerTransferListener(String devId, OnBleDataTransferListener listener) {
        manager().attachDataTransferListener(devId, listener);
    }

    public void unregisterTransferListener(String devId, OnBleDataTransferListener listener) {
        for (BleControlApi controller : manager().controllers.values()) {
            if (TextUtils.equals(controller.getDevId(), devId)) {
                controller.removeDataTransferListener(listener);
            }
        }
    }

    /** Sends the dps kept while the device had no network. */
    public void uploadCacheData(String devId) {
        BleCacheUploader.uploadCache(devId, true);
    }
}
