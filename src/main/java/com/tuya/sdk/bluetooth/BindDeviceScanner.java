/*
 * Sorts BLE advertisements from an add-type scan into the bound and unbound lists held by
 * DeviceScanCache, keeping one entry per device UUID. Results from the registered scanRequest go
 * through onDeviceFounded and the two handle methods, which only add or refresh entries and notify
 * the listener when a device enters the bound list. processScanResult is a separate path: it
 * replaces entries and returns the bean a caller should act on. startScan and startScanWithTimeout
 * register the one shared request with the scanner, and the stop methods unregister it.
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
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Iterator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BindDeviceScanner {

    public static final String LOG_TAG = "tyble_Scanner";

    /**
     * startScan restores this value because startScanWithTimeout overwrites the duration on the
     * same shared request.
     */
    public static final int DEFAULT_SCAN_DURATION = 30_000;

    public static BindDeviceScanner instance;

    /**
     * The class lock stops two first callers from each building a scanner.
     */
    public static synchronized BindDeviceScanner getInstance() {
        if (instance == null) {
            instance = new BindDeviceScanner();
        }
        return instance;
    }

    /**
     * Called with no details each time the scan callback adds a new entry to the bound list.
     */
    public BoundDeviceListener listener;

    public ScanRequest scanRequest = new ScanRequest.Builder().setType(FilterTypeEnum.ADD).setDuration(DEFAULT_SCAN_DURATION).setResponse(new LeScanResponse() {
        @Override
        public void onDeviceFounded(ScanLeBean bean) {
            // A null bean from the factory means the advertisement is dropped before any logging.
            BLEScanDevBean curBean = BleScanBeanFactory.create(bean.name, bean.address, bean.rssi, bean.scanRecord);
            if (curBean == null) {
                return;
            }
            L.i(LOG_TAG, "address = " + bean.address + ", " + "isBind = " + curBean.isBind + ", name = " + bean.name + "，" + "category = " + curBean.category + "," + "deviceType = " + curBean.deviceType);
            // Non-shared beans are sorted by their own bind flag. Shared beans are matched against
            // the device response list from ModuleBusiness.
            if (!curBean.isShare) {
                handleBoundDevice(curBean);
            } else {
                handleFoundDevice(curBean);
            }
        }

        @Override
        public void onScanCancel() {
            L.d(LOG_TAG, "onScanCancel() called");
        }

        @Override
        public void onScanStart() {
            L.d(LOG_TAG, "onScanStart() called");
        }

        @Override
        public void onScanStop() {
            L.d(LOG_TAG, "onScanStop() called");
        }
    }).build();

    /**
     * A shared bean already in the unbound list only refreshes that entry. Otherwise it goes into
     * the bound list, and fires the listener, only when its UUID matches a DeviceRespBean. A
     * shared bean matching neither list is not stored.
     */
    private void handleFoundDevice(BLEScanDevBean bean) {
        if (updateExistingDevice(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList)) {
            return;
        }
        List<DeviceRespBean> deviceRespBeanList = ModuleBusiness.INSTANCE.getDeviceRespBeanList();
        if (containsRespDevice(bean, deviceRespBeanList)) {
            DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mBindDeviceList);
            L.d(LOG_TAG, "foundDevice to bind list." + bean.toString());
            if (listener != null) {
                listener.onBoundDeviceFound();
            }
        }
    }

    public interface BoundDeviceListener {
        void onBoundDeviceFound();
    }

    public void setListener(BoundDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * A known UUID only refreshes the stored entry. A new bound bean is added to the bound list
     * and reported. A new unbound bean passes every branch and is not stored by this path.
     */
    private void handleBoundDevice(BLEScanDevBean curBean) {
        if (curBean.isBind) {
            boolean isBound = updateExistingDevice(curBean, DeviceScanCache.INSTANCE.mBindDeviceList);
            if (isBound) {
                return;
            }

        }
        if (!curBean.isBind) {
            boolean isUnbound = updateExistingDevice(curBean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
            if (isUnbound) {
                return;
            }
        }
        if (curBean.isBind) {
            DeviceScanCache.INSTANCE.addNewScanDevBean(curBean, DeviceScanCache.INSTANCE.mBindDeviceList);
            L.d(LOG_TAG, "foundDevice to bind list." + curBean.toString());
            if (listener != null) {
                listener.onBoundDeviceFound();
            }
        }
    }

    /**
     * Looks for the first entry with the same device UUID while holding the list's lock. copyObj
     * runs only when the address differs, so a device that re-advertises from a new address keeps
     * a single entry. The result tells callers to skip adding a duplicate.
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
     * A null or empty list never matches. TextUtils.equals also counts two null UUIDs as equal.
     */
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
     * Restores the default duration and calls clearBindCache before registering, so the cache is
     * reset before the first new callback arrives.
     */
    public void startScan() {
        L.d(LOG_TAG, "start:scan ");
        scanRequest.setDuration(DEFAULT_SCAN_DURATION);
        DeviceScanCache.INSTANCE.clearBindCache();
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).addScanRequest(scanRequest);
    }

    /**
     * Returns the bean only when the caller should treat it as an available unbound or shareable
     * device, otherwise null.
     */
    public BLEScanDevBean processScanResult(String name, String address, int rssi, byte[] scanRecord) {
        BLEScanDevBean curBean = BleScanBeanFactory.create(name, address, rssi, scanRecord);
        return processDevice(curBean);
    }

    /**
     * Non-shared unbound beans replace their unbound entry and are returned. Non-shared bound
     * beans replace their bound entry, go to the reset check and give null. A shared bound bean
     * already in the response list gives null. Other shared bound beans lose their unbound entry
     * and are re-added unless the synchronous check says FALSE. Shared unbound beans are added and
     * returned.
     */
    private BLEScanDevBean processDevice(BLEScanDevBean bean) {
        if (bean == null) {
            return null;
        }
        L.d(LOG_TAG, "onDeviceFounded() curBean  = " + bean);

        if (!bean.isShare) {
            if (!bean.isBind) {
                removeDeviceByUuid(bean.devUuId, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                return bean;
            } else {
                removeDeviceByUuid(bean.devUuId, DeviceScanCache.INSTANCE.mBindDeviceList);
                ResetDeviceManager.INSTANCE.checkDeviceForReset(bean);
                DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mBindDeviceList);
            }
            return null;
        } else {
            if (bean.isBind) {
                boolean isResp = containsRespDevice(bean, ModuleBusiness.INSTANCE.getDeviceRespBeanList());
                if (isResp) {
                    return null;
                }
            }

            if (bean.isBind) {
                removeDeviceByUuid(bean.devUuId, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                Boolean mIfNeedDeviceReset = ResetDeviceManager.INSTANCE.syncCheckDeviceForReset(bean);
                // A null answer counts as true, so only an explicit FALSE keeps the device out.
                // Its old unbound entry is already gone by this point.
                if (mIfNeedDeviceReset != null && !mIfNeedDeviceReset) {
                    return null;
                }
                DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                return bean;
            } else {
                // 所有的不绑定的数据都直接塞到未绑定列表
                DeviceScanCache.INSTANCE.addNewScanDevBean(bean, DeviceScanCache.INSTANCE.mUnbindDeviceList);
                return bean;
            }
        }

    }

    /**
     * Removes every entry with the UUID, not just the first. Removing through the iterator keeps
     * the loop valid while the list shrinks.
     */
    private void removeDeviceByUuid(String devUuId, List<BLEScanDevBean> deviceList) {
        Iterator<BLEScanDevBean> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            BLEScanDevBean scanDevBean = iterator.next();
            if (TextUtils.equals(scanDevBean.devUuId, devUuId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the first entry with the UUID, or null when none matches.
     */
    private BLEScanDevBean findDeviceByUuid(String devUuId, List<BLEScanDevBean> deviceList) {
        Iterator<BLEScanDevBean> iterator = deviceList.iterator();
        BLEScanDevBean resultBean = null;
        while (iterator.hasNext()) {
            BLEScanDevBean scanDevBean = iterator.next();
            if (TextUtils.equals(scanDevBean.devUuId, devUuId)) {
                resultBean = scanDevBean;
                break;
            }
        }
        return resultBean;
    }


    public void stopScan() {
        L.d(LOG_TAG, "stop.....");
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).removeScanRequest(scanRequest);
    }

    /**
     * Unregisters the same request as stopScan. Neither stop method touches the cache lists.
     */
    public void stopScanKeepCache() {
        L.d(LOG_TAG, "stopWithNoneClearCache.....");
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).removeScanRequest(scanRequest);
    }

    /**
     * Unlike startScan, this does not clear the bound cache, so entries from earlier scans remain.
     */
    public void startScanWithTimeout(long time) {
        L.d(LOG_TAG, "timeout:" + time + " " +
                "start:scan ");
        scanRequest.setDuration(time);
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).addScanRequest(scanRequest);
    }

    /**
     * Removes only the first matching unbound entry. An unknown UUID leaves the list unchanged.
     */
    public void removeUnboundDevice(String uuid) {
        BLEScanDevBean bleScanDevBean = findDeviceByUuid(uuid, DeviceScanCache.INSTANCE.mUnbindDeviceList);
        if (bleScanDevBean != null) {
            DeviceScanCache.INSTANCE.mUnbindDeviceList.remove(bleScanDevBean);
        }
    }
}
