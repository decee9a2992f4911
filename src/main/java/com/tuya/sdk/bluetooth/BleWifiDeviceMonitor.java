/*
 * Forwards one device's status and data-point callbacks from two sources, the BLE notify channel
 * keyed by uuid and the device's own listener, to a single IDevListener set through
 * setDevListener. The constructor registers with the event bus, the BLE notify registry and the
 * device; onDestroy undoes all three and clears the forwarding listener, after which callbacks are
 * dropped. A device is reported as online while either its cloud or its local status is online,
 * even if the BLE link reports it offline.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.event.BLELinkEvent;
import com.tuya.smart.interior.event.BLELinkEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BleWifiDeviceMonitor implements Destroyable, BLELinkEvent {
    public final static String TAG = "BleWifiDeviceMonitor";
    public String devId;
    public String uuid;
    public IDevListener devListener;
    /**
     * Result of the last BLE notify registration. While it is false, onEvent retries the
     * registration when this device's link comes online.
     */
    public boolean registered;
    public ITuyaDevice device;

    /**
     * BLE-side data points are forwarded under devId, not under the uuid that the listener was
     * registered with.
     */
    public BleNotifyListener bleNotifyListener = new BleNotifyListener() {
        @Override
        public void onBleNotify() {
        }

        @Override
        public void onDpUpdate(String s) {
            if (devListener != null) {
                L.i(TAG, "onNotifyDpStatus: update dps");
                devListener.onDpUpdate(devId, s);
            } else {
                L.e(TAG, "mIDevListener is null --- " + BleWifiDeviceMonitor.this);
            }

        }
    };

    public IDevListener devEventListener = new IDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
            if (devListener != null) {
                devListener.onDevInfoUpdate(devId);
            }
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if (devListener != null) {
                DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                // Drops updates for a known device that is neither cloud nor local online; if the
                // device bean is not found, the update still passes through.
                if (deviceBean != null && !deviceBean.isCloudOnline() && !deviceBean.getIsLocalOnline()) {
                    return;
                }
                devListener.onDpUpdate(devId, dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {
            if (devListener != null) {
                devListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.d(TAG, "WIFI onStatusChanged() called with: devId = [" + devId + "], online = [" + online + "] this = " + this + ", mIDevListener= " + devListener);
            // Going offline queues a BLE connect task for this device, passed as a JSON array
            // holding devId, before the status is forwarded.
            if (!online) {
                List<String> list = new ArrayList<>();
                list.add(devId);
                TuyaBleManager.INSTANCE.addConnectTask(JSON.toJSONString(list));
            }


            if (devListener != null) {
                devListener.onStatusChanged(devId, online);
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            if (devListener != null) {
                devListener.onNetworkStatusChanged(devId, status);
            }
        }
    };

    public BleWifiDeviceMonitor(String devId, String uuid, ITuyaDevice device) {
        L.d(TAG, "BleWifiDeviceMonitor() called with: devId = [" + devId + "], uuid = [" + uuid + "] this = " + BleWifiDeviceMonitor.this);
        TuyaSdk.getEventBus().register(this);
        this.devId = devId;
        this.uuid = uuid;
        registered = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, bleNotifyListener);

        this.device = device;
        if (device != null) {
            device.registerDevListener(devEventListener);
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        TuyaBleManager.INSTANCE.unregisterBLENotifyListener(uuid, bleNotifyListener);
        this.registered = false;
        // With the forwarding listener cleared, any callbacks that still arrive do nothing,
        // because every path checks devListener first.
        this.devListener = null;
        this.devEventListener = null;
        if (this.device != null) {
            this.device.unRegisterDevListener();
        }
    }

    @Override
    public void onEvent(BLELinkEventModel eventModel) {
        L.d(TAG, "BLELinkEventModel " + " isOnline = " + eventModel.isOnline() + ",devId = " + eventModel.getDevId() + ", mIDevListener = " + devListener);
        // Events for other devIds are logged, but they neither trigger re-registration nor get
        // forwarded.
        if (eventModel.isOnline()) {
            if (TextUtils.equals(eventModel.getDevId(), devId) && !registered) {
                registered = TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, bleNotifyListener);
            }
        }

        if (devListener != null) {
            if (TextUtils.equals(eventModel.getDevId(), devId)) {
                boolean online = eventModel.isOnline();

                // An offline BLE link is reported as online while the cached device bean shows
                // cloud or local online, which matches the filter in onDpUpdate.
                if (!online) {
                    DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                    if (deviceBean != null && (deviceBean.isCloudOnline() || deviceBean.getIsLocalOnline())) {
                        online = true;
                    }
                }
                devListener.onStatusChanged(devId, online);
            }
        }
    }


    public void setDevListener(IDevListener devListener) {
        this.devListener = devListener;
    }
}
