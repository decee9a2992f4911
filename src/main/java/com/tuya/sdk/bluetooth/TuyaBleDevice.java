/*
 * Implements the device interface for a Bluetooth-only device, with all state keyed by the device
 * id and the BLE uuid. publishDps is the main path: it looks up the DeviceBean, then either merges
 * dps locally for a virtual device, sends them over the BLE link, relays them through
 * WiFiOperateController's gateway, or fails. Remove, rename, reset and icon updates go through a
 * WiFi-device instance that ModuleBusiness builds on each call; remove and reset then also call
 * TuyaBleManager with the uuid. A TuyaBleMonitor is created lazily when a listener registers and
 * is used by publishDps for logging and pushing dp updates. Queries this device cannot answer fail
 * with "not support".
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.WiFiOperateController;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * description : ble devices
 */
public class TuyaBleDevice implements ITuyaDevice {

    /**
     * Log tag passed to L for every message from this class.
     */
    public static final String TAG = "tyble_TuyaDevice";
    /**
     * Device id used for lookups in ModuleBusiness, for TuyaBleManager status and publishing, and
     * for WiFiOperateController.
     */
    public String mDevId;
    /**
     * BLE uuid used for transport calls (publish, remove, reset) and passed to the monitor.
     */
    public String mUuid;
    /**
     * Null until registerDevListener runs, so every use is null-checked; onDestroy sets it back to
     * null, and a later registration then builds a fresh monitor.
     */
    public TuyaBleMonitor tuyaBleMonitor;

    /**
     * Only stores the ids; no lookups happen and no monitor is created until a listener registers.
     */
    public TuyaBleDevice(String devId, String uuid) {
        mDevId = devId;
        mUuid = uuid;
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        // Unsupported query: when the callback is non-null, it fails at once on the caller's
        // thread with code "error" and message "not support"; a null callback makes this a no-op.
        // The next four methods follow the same pattern.
        if (iPropertyCallback != null) {
            iPropertyCallback.onError("error", "not support");
        }
    }

    @Override
    public void getDataPointStat(DataPointTypeEnum type, long beginTimeStamp, int countOrDay, String dps, IGetDataPointStatCallback callback) {
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        if (iResultCallback != null) {
            iResultCallback.onError("error", "not support");
        }
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback iResultCallback) {
        if (iResultCallback != null) {
            iResultCallback.onError("error", "not support");
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        if (listener != null) {
            listener.onError("error", "not support");
        }
    }

    /**
     * The listener is neither stored nor called.
     */
    @Override
    public void registerWarnMessageListener(IWarningMsgListener iWarningMsgListener) {
        // bluetooth device no support
    }

    @Override
    public void onDestroy() {
        // The monitor is destroyed before its reference is dropped, so its own cleanup runs
        // exactly once here.
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.destroy();
            tuyaBleMonitor = null;
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // Logged both to L and, if a listener is registered, to the monitor's log.
        L.d(TAG, "TuyaBleDevice publishDps:" + dps + " this " + this);
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.log("TuyaBleDevice publishDps:" + dps + " this " + this);
        }
        // The bean is looked up again on each call, so a device missing from ModuleBusiness ends
        // in "device not found" below.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);

        if (deviceBean != null) {
            // A virtual device has no radio: the dps are merged locally and the result is pushed
            // straight to the listener, and the caller's callback is told success on this path.
            if (deviceBean.isVirtual()) {
                // The merged dp data returned by the helper is pushed only when a monitor exists;
                // without one, the caller still receives onSuccess.
                String newDpData = VirtualBleDeviceHelper.updateDps(deviceBean.getDevId(), dps);
                if (tuyaBleMonitor != null) {
                    tuyaBleMonitor.notifyDpUpdate(newDpData);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            // status 12: the device is reachable over the local ble channel
            if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12) {
                L.w(TAG, "publishDps: Local Channel");
                if (tuyaBleMonitor != null) {
                    tuyaBleMonitor.log("publishDps: Local Channel");
                }
                // The caller's callback goes straight to TuyaBleManager, which reports the outcome
                // of the BLE send.
                TuyaBleManager.INSTANCE.publishDps(mDevId, dps, mUuid, callback);
            } else {
                // Fallback when the BLE status is anything other than 12: use the gateway only if
                // the device is online in the cloud. For example, status 0 and cloud-offline
                // yields onError("error", "device is offline").
                if (WiFiOperateController.INSTANCE.isBleDeviceCloudOnline(mDevId)) {
                    L.w(TAG, "publishDps: WiFi Channel");
                    if (tuyaBleMonitor != null) {
                        tuyaBleMonitor.log("publishDps: WiFi Channel");
                    }
                    // The whole DeviceBean is handed over, not just the id, along with the
                    // caller's callback.
                    WiFiOperateController.INSTANCE.sendDpsByGateway(deviceBean, dps, callback);
                } else {
                    if (callback != null) {
                        callback.onError("error", "device is offline");
                    }
                }
            }

        } else {
            if (callback != null) {
                callback.onError("error", "device not found");
            }
        }
    }


    @Override
    public void registerDevListener(IDevListener listener) {
        // The monitor is created once and reused, so repeated registrations pass each new listener
        // to the same monitor.
        if (tuyaBleMonitor == null) {
            tuyaBleMonitor = new TuyaBleMonitor(mDevId, mUuid);
        }
        tuyaBleMonitor.registerDevListener(listener);
    }

    @Override
    public void removeDevice(IResultCallback iControlCallback) {
        // The WiFi-device instance is built fresh for this call; when none is returned, the caller
        // gets "not found device".
        ITuyaDevice wiFiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (wiFiDevice != null) {
            // The cloud removal runs first. Its errors are forwarded unchanged, and in that case
            // the BLE-side removal is not attempted.
            wiFiDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    // The BLE-side removal by uuid is started only after cloud removal succeeds;
                    // both its callbacks are empty, so its outcome never reaches the caller.
                    TuyaBleManager.INSTANCE.removeDevice(mUuid, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {


                        }

                        @Override
                        public void onSuccess() {


                        }
                    });
                    // Success is reported right after the BLE removal is started, without waiting
                    // for its result.
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "not found device");
            }
        }
    }

    @Override
    public void renameDevice(String s, IResultCallback iControlCallback) {
        ITuyaDevice wiFiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (wiFiDevice != null) {
            // Rename needs only the cloud step: both outcomes are forwarded to the caller as they
            // are.
            wiFiDevice.renameDevice(s, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void resetFactory(IResultCallback iControlCallback) {
        ITuyaDevice wiFiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (wiFiDevice != null) {
            // Same order as removeDevice: cloud reset first, errors forwarded, and the BLE reset
            // by uuid only after cloud success.
            wiFiDevice.resetFactory(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    TuyaBleManager.INSTANCE.resetFactory(mUuid, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {


                        }

                        @Override
                        public void onSuccess() {


                        }
                    });
                    // Success is reported without waiting for the BLE reset, whose callbacks do
                    // nothing.
                    if (iControlCallback != null) {
                        iControlCallback.onSuccess();
                    }
                }
            });
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "not found device");
            }
        }
    }

    @Override
    public void updateIcon(File file, IResultCallback iResultCallback) {
        ITuyaDevice wiFiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
        if (wiFiDevice != null) {
            // The caller's callback is passed through directly, so the WiFi-device instance
            // reports the result.
            wiFiDevice.updateIcon(file, iResultCallback);
        }
    }

    @Override
    public void publishDps(String s, TYDevicePublishModeEnum tyDevicePublishModeEnum, IResultCallback iResultCallback) {

    }

    @Override
    public void getDpList(List<String> list, IResultCallback iResultCallback) {

    }

    @Override
    public void publishCommands(Map<String, Object> map, IResultCallback iResultCallback) {

    }

    @Override
    public void queryData(String s, IResultCallback iResultCallback) {

    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> list, IResultCallback iResultCallback) {

    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {

    }

    @Override
    public void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback iTuyaDeviceUpgradeStatusCallback) {

    }

    @Override
    public boolean isMqttConnect() {
        // Always reports no MQTT connection for this BLE-only device.
        return false;
    }

    @Override
    public void unRegisterDevListener() {
        // Only the listener is unregistered; the monitor instance is kept, so a later
        // registerDevListener reuses it.
        if (tuyaBleMonitor != null) {
            tuyaBleMonitor.unregisterDevListener();
        }
    }
}
