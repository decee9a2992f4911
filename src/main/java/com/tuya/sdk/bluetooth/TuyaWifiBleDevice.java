/*
 * Implements the device interface for a device reachable over both WiFi and BLE. A WiFi-device
 * instance, created once in the constructor, handles nearly every operation, and each call to it
 * is null-checked. publishDps prefers that WiFi path when the phone has network and the device is
 * virtual or online, and falls back to TuyaBleManager when the BLE status is 12. remove and reset
 * run on the WiFi instance first, then on the BLE side by uuid only if the status is 12. A
 * BleWifiDeviceMonitor, given the same WiFi instance, is created lazily when a listener registers,
 * and both onDestroy and unRegisterDevListener destroy it.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.android.network.TuyaSmartNetWork;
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
 * description : TuyaBleDevice for WIFI
 */
public class TuyaWifiBleDevice implements ITuyaDevice {

    public static final String TAG = "tyble_TuyaWifiDevice";

    /**
     * Device id used for the DeviceBean lookup and for TuyaBleManager status checks.
     */
    public String mDevId;

    /**
     * BLE uuid passed to TuyaBleManager for publish, remove and reset, and to the monitor.
     */
    public String mUuid;

    /**
     * Null until registerDevListener runs; both unRegisterDevListener and onDestroy destroy it and
     * set it back to null.
     */
    public BleWifiDeviceMonitor eventMonitor;

    /**
     * Built once in the constructor and shared with the monitor; it stays null if ModuleBusiness
     * returns none.
     */
    public ITuyaDevice wifiDevice;


    public TuyaWifiBleDevice(String devId, String uuid) {
        L.d(TAG,"TuyaWiFiBleDevice() called with: devId = [" + devId + "], uuid = [" + uuid + "]");
        mDevId = devId;
        mUuid = uuid;
        // From here on, every delegating method skips the call when this is null, and the caller's
        // callback is then not invoked.
        wifiDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mDevId);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        if (wifiDevice != null) {
            wifiDevice.getDeviceProperty(iPropertyCallback);
        }
    }

    @Override
    public void getDataPointStat(DataPointTypeEnum type, long beginTimeStamp, int countOrDay, String dps, IGetDataPointStatCallback callback) {
        if (wifiDevice != null) {
            wifiDevice.getDataPointStat(type, beginTimeStamp, countOrDay, dps, callback);
        }
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.getDp(s, iResultCallback);
        }
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.saveDeviceProperty(s, s1, iResultCallback);
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        if (wifiDevice != null) {
            wifiDevice.requestWifiSignal(listener);
        }
    }

    @Override
    public void registerWarnMessageListener(IWarningMsgListener iWarningMsgListener) {
        if (wifiDevice != null) {
            wifiDevice.registerWarnMessageListener(iWarningMsgListener);
        }
    }

    @Override
    public void onDestroy() {
        // The monitor is torn down before the WiFi instance; the wifiDevice reference itself is
        // kept.
        L.d(TAG,"onDestroy() called");
        if (eventMonitor != null) {
            eventMonitor.onDestroy();
            eventMonitor = null;
        }
        if (wifiDevice != null) {
            wifiDevice.onDestroy();
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        L.i(TAG, "publishDps:" + dps + " this " + this);
        // The bean is needed for the online flags that pick the channel; when it is missing the
        // caller gets "device not found".
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mDevId);
        if (deviceBean != null) {
            // The WiFi path requires both phone network and a device that is virtual, cloud-online
            // or local-online. For example, with the phone online and the device cloud-online, the
            // WiFi path is used even if BLE status is 12.
            if (NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())
                    && (deviceBean.isVirtual()|| deviceBean.isCloudOnline() || deviceBean.getIsLocalOnline())) {
                L.d(TAG, "publishDps: wifi publish channel cloudOnline = " + deviceBean.isCloudOnline() + ", localOnline = " + deviceBean.getIsLocalOnline());
                if (wifiDevice != null) {
                    wifiDevice.publishDps(dps, callback);
                }
            } else if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12) {
                // status 12: the device is reachable over the ble channel
                L.d(TAG, "publishDps: ble channel");
                // The BLE path is reached only when the WiFi checks fail, such as when the phone
                // is offline but the BLE status is 12; the callback goes to TuyaBleManager.
                TuyaBleManager.INSTANCE.publishDps(mDevId, dps, mUuid, callback);
            } else {
                L.d(TAG, "publishDps:  error channel");
                // When no channel check passed, the dps still go to the WiFi instance with the
                // caller's callback.
                if (wifiDevice != null) {
                    wifiDevice.publishDps(dps, callback);
                }
            }
        } else {
            if (callback != null) {
                callback.onError("error", "device not found");
            }
        }
    }

    @Override
    public void registerDeviceListener(IDeviceListener iDeviceListener) {
        if (wifiDevice != null) {
            wifiDevice.registerDeviceListener(iDeviceListener);
        }
    }

    @Override
    public void registerUpgradeStatusListener(ITuyaDeviceUpgradeStatusCallback callback) {
        if (wifiDevice != null) {
            wifiDevice.registerUpgradeStatusListener(callback);
        }
    }

    @Override
    public boolean isMqttConnect() {
        if (wifiDevice != null) {
            // The MQTT state comes from the WiFi instance; without one, this returns false.
            return wifiDevice.isMqttConnect();
        }
        return false;
    }


    @Override
    public void registerDevListener(IDevListener listener) {
        L.d(TAG, "registerDevListener() called with: iDevListener = [" + listener + "]");
        // The existing monitor is reused across registrations, and each new listener is set on it.
        if (eventMonitor == null) {
            // The monitor gets the WiFi instance that was built in the constructor, which may be
            // null.
            eventMonitor = new BleWifiDeviceMonitor(mDevId,mUuid,wifiDevice);
        }
        eventMonitor.setDevListener(listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (eventMonitor != null) {
            // Unlike the BLE-only device, unregistering destroys the monitor, so the next
            // registration builds a new one.
            eventMonitor.onDestroy();
            eventMonitor = null;
        }
    }

    @Override
    public void removeDevice(IResultCallback iControlCallback) {
        if (wifiDevice != null) {
            // The cloud removal runs first, and its errors are forwarded unchanged.
            wifiDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    // The BLE-side removal runs only if the status is 12 at the moment cloud
                    // removal succeeds; its callbacks are empty, so its result is discarded.
                    if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12) {
                        TuyaBleManager.INSTANCE.removeDevice(mUuid, new IResultCallback() {
                            @Override
                            public void onError(String s, String s1) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    // Success is reported whether or not the BLE removal ran, and without waiting
                    // for it.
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
        if (wifiDevice != null) {
            // Both outcomes are forwarded as they are; with no WiFi instance, the caller gets
            // "device not found" instead.
            wifiDevice.renameDevice(s, new IResultCallback() {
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
        } else {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "device not found");
            }
        }
    }

    @Override
    public void resetFactory(IResultCallback iControlCallback) {
        if (wifiDevice != null) {
            // Same order as removeDevice: the cloud reset comes first, and the BLE reset by uuid
            // happens only when the status is 12, with its result ignored.
            wifiDevice.resetFactory(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (iControlCallback != null) {
                        iControlCallback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    if (TuyaBleManager.INSTANCE.getBleDeviceStatus(mDevId) == 12) {
                        TuyaBleManager.INSTANCE.resetFactory(mUuid, new IResultCallback() {
                            @Override
                            public void onError(String s, String s1) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    // Success follows the cloud reset alone; the caller is not told whether the
                    // BLE reset happened.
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
        if (wifiDevice != null) {
            wifiDevice.updateIcon(file, iResultCallback);
        }
    }

    @Override
    public void publishDps(String s, TYDevicePublishModeEnum tyDevicePublishModeEnum, IResultCallback iResultCallback) {
        // Mode-aware publishing always goes through the WiFi instance, with no BLE fallback,
        // unlike the two-argument publishDps.
        if (wifiDevice != null) {
            wifiDevice.publishDps(s, tyDevicePublishModeEnum, iResultCallback);
        }
    }

    @Override
    public void getDpList(List<String> dpids, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            // The following methods pass the caller's callback straight to the WiFi instance, so
            // it alone reports the result.
            wifiDevice.getDpList(dpids, iResultCallback);
        }
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.publishCommands(commands, iResultCallback);
        }
    }

    @Override
    public void queryData(String s, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.queryData(s, iResultCallback);
        }
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpsArray, IResultCallback iResultCallback) {
        if (wifiDevice != null) {
            wifiDevice.getInitiativeQueryDpsInfoWithDpsArray(dpsArray, iResultCallback);
        }
    }
}
