/*
 * Runs an add-type BLE scan and reports devices to one TyBleScanResponse. In NORMAL mode every
 * advertisement is passed on raw. Otherwise each one is parsed into a BLEScanDevBean, matched by
 * UUID against this controller's bound and unbound lists, and copied into the unbound list of
 * DeviceScanCache. It is reported only when it is a new unbound device or passes the reset check.
 * The scan callback and the reset callback share the class lock, so lists are checked and filled
 * one device at a time. startScan sets the response, type and duration and clears every list
 * before registering.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.ResetDeviceManager;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleScanController {

    public static final String LOG_TAG = "tyble_Scanner";

    public static BleScanController instance;

    public static final int DEFAULT_SCAN_DURATION = 30_000;

    /**
     * Read on every scan callback. Any value other than NORMAL selects parsed reporting.
     */
    public ScanType scanType = ScanType.SINGLE;

    public static synchronized BleScanController getInstance() {
        if (instance == null) {
            instance = new BleScanController();
        }
        return instance;
    }

    /**
     * Both report methods do nothing while this is null, so results that arrive after stopScan are
     * dropped.
     */
    public TyBleScanResponse scanResponse;

    /**
     * Synchronized wrappers. Iterating over them still needs the list's own lock, which
     * updateExistingDevice takes.
     */
    public List<BLEScanDevBean> unboundDevices = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());
    public List<BLEScanDevBean> boundDevices = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());


    /**
     * Clears only this controller's unbound list. DeviceScanCache is left as it is.
     */
    public void clearUnboundDevices() {
        unboundDevices.clear();
    }

    public ScanRequest scanRequest = new ScanRequest.Builder().setType(FilterTypeEnum.ADD).setDuration(DEFAULT_SCAN_DURATION).setResponse(new LeScanResponse() {
        @Override
        public void onDeviceFounded(ScanLeBean bean) {
            // NORMAL skips the factory and the UUID matching, so a device can be reported again on
            // every advertisement.
            if (scanType == ScanType.NORMAL) {
                BleScanController.this.reportRawScanResult(bean);
                return;
            }
            BLEScanDevBean curBean = BleScanBeanFactory.create(bean.name, bean.address, bean.rssi, bean.scanRecord);
            if (curBean == null) {
                return;
            }
            // Makes the check-then-add in the handlers atomic against the reset callback, which
            // takes the same lock.
            synchronized (BleScanController.class) {
                if (!curBean.isShare) {
                    handleDevice(curBean);
                } else {
                    handleShareDevice(curBean);
                }
            }
        }

        @Override
        public void onScanStart() {
            L.d(LOG_TAG, "onScanStart() called");
        }

        @Override
        public void onScanStop() {
            L.d(LOG_TAG, "onScanStop() called");
        }

        @Override
        public void onScanCancel() {
            L.d(LOG_TAG, "onScanCancel() called");
        }
    }).build();

    /**
     * A shared bound bean whose UUID is already in the response list is ignored. A known UUID only
     * refreshes its entry. A new unbound bean is stored and reported at once. A new bound bean is
     * stored and reported only when the reset check answers true.
     */
    private void handleShareDevice(final BLEScanDevBean bean) {
        L.d(LOG_TAG, "shareLogic called.");

        if (bean.isBind) {
            boolean isResp = containsRespDevice(bean, ModuleBusiness.INSTANCE.getDeviceRespBeanList());
            if (isResp) {
                return;
            }
        }
        boolean isUnboundContains = updateExistingDevice(bean, unboundDevices);
        if (isUnboundContains) {
            return;
        }
        if (bean.isBind) {
            ResetDeviceManager.INSTANCE.checkDeviceForReset(bean, new ResetDeviceManager.CheckResetCallback() {
                @Override
                public void onCheckResult(boolean ifNeedReset) {
                    if (ifNeedReset) {
                        // Another sighting of the same device may have been added before the
                        // callback runs, so the list is checked again under the class lock.
                        synchronized (BleScanController.class) {
                            if (updateExistingDevice(bean, unboundDevices)) {
                                return;
                            }
                            unboundDevices.add(bean);
                            DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                            reportDevice(bean);
                        }
                    }
                }
            });
        } else {
            unboundDevices.add(bean);
            DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
            reportDevice(bean);
        }
    }

    private boolean containsRespDevice(BLEScanDevBean curBean, List<DeviceRespBean> deviceRespBeanList) {
        if (deviceRespBeanList == null || deviceRespBeanList.size() == 0) {
            return false;
        }
        for (DeviceRespBean bean : deviceRespBeanList) {
            if (TextUtils.equals(bean.getUuid(), curBean.devUuId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new unbound bean goes into unboundDevices and the cache and is reported. A new bound bean
     * is kept in boundDevices and passed to the reset check, but is never reported here.
     */
    private void handleDevice(final BLEScanDevBean bean) {
        if (bean.isBind) {
            boolean isBoundContains = updateExistingDevice(bean, boundDevices);
            if (isBoundContains) {
                return;
            }
        }
        if (!bean.isBind) {
            boolean isUnboundContains = updateExistingDevice(bean, unboundDevices);
            if (isUnboundContains) {
                return;
            }
        }
        if (!bean.isBind) {
            unboundDevices.add(bean);
            DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
            reportDevice(bean);
        } else {
            boundDevices.add(bean);
            ResetDeviceManager.INSTANCE.checkDeviceForReset(bean);
        }
    }

    /**
     * The config type is set only for category 100 or 200. The product id is left out for devices
     * that are both shared and bound.
     */
    private synchronized void reportDevice(BLEScanDevBean bean) {
        if (scanResponse != null) {
            L.d(LOG_TAG, "onScanDeviceFound isShare = " + bean.isShare + ", isBind = " + bean.isBind);
            ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
            scanDeviceBean.setId(bean.devUuId);
            scanDeviceBean.setName("");
            scanDeviceBean.setProviderName(BleConfigType.PROVIDER_SINGLE_BLE.getType());
            if (bean.category == 100) {
                scanDeviceBean.setConfigType(BleConfigType.CONFIG_TYPE_SINGLE.getType());
            } else if (bean.category == 200) {
                scanDeviceBean.setConfigType(BleConfigType.CONFIG_TYPE_WIFI.getType());
            }
            scanDeviceBean.setUuid(bean.devUuId);
            scanDeviceBean.setMac(bean.mac);
            if (!bean.isShare || !bean.isBind) {
                scanDeviceBean.setProductId(bean.productId);
            }
            // 二进制标志位：isShare | isProductKey | support5G
            StringBuilder stringBuilder = new StringBuilder();
            if (bean.support5G) {
                stringBuilder.append("1");
            } else {
                stringBuilder.append("0");
            }
            if (bean.isProductKey) {
                stringBuilder.insert(0, "1");
            } else {
                stringBuilder.insert(0, "0");
            }
            if (bean.isShare) {
                stringBuilder.insert(0, "1");
            } else {
                stringBuilder.insert(0, "0");
            }
            // For example, isShare true, isProductKey false and support5G true build "101", which
            // parses as binary to 5. All false gives 0 and all true gives 7.
            int flag = Integer.parseInt(stringBuilder.toString(), 2);
            scanDeviceBean.setFlag(flag);
            scanDeviceBean.setIsbind(bean.isBind);
            scanResponse.onResult(scanDeviceBean);
        }
    }

    /**
     * Returns true for a UUID already in the list. The entry is refreshed with copyObj only when
     * the address changed.
     */
    private boolean updateExistingDevice(BLEScanDevBean curBean, List<BLEScanDevBean> list) {
        boolean ifContains = false;
        synchronized (list) {
            for (BLEScanDevBean oldBean : list) {
                if (oldBean.isDevUUIDEquals(curBean)) {
                    ifContains = true;
                    if (!oldBean.isAddressEquals(curBean)) {
                        oldBean.copyObj(curBean);
                    }
                    break;
                }
            }
        }
        return ifContains;
    }

    /**
     * Reports the address, name and parsed scan record without filtering, and always marks the
     * device as not bound.
     */
    private synchronized void reportRawScanResult(final ScanLeBean bean) {
        if (scanResponse != null) {
            ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
            scanDeviceBean.setMac(bean.address);
            scanDeviceBean.setIsbind(false);
            scanDeviceBean.setName(bean.name);
            scanDeviceBean.setData(ScanRecordParser.parse(bean.scanRecord));
            scanResponse.onResult(scanDeviceBean);
        }
    }

    /**
     * Response and type are set before registering so the first callback sees them. Both lists and
     * the whole DeviceScanCache are cleared so sightings from an earlier scan do not hold back new
     * reports.
     */
    public void startScan(int timeout, ScanType type, TyBleScanResponse response) {
        scanResponse = response;
        scanType = type;
        scanRequest.setDuration(timeout);

        unboundDevices.clear();
        boundDevices.clear();
        DeviceScanCache.INSTANCE.clearCache();
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).addScanRequest(scanRequest);
    }

    /**
     * The response is cleared before unregistering, so any callback that still arrives finds it
     * null and reports nothing.
     */
    public void stopScan() {
        scanResponse = null;
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).removeScanRequest(scanRequest);
    }
}
