/** Stand-in for the Tuya BLE module's scan cache: Tuya devices seen nearby, bound and unbound, one entry per uuid. */
package com.tuya.sdk.ble.core.manager;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum DeviceScanCache {
    INSTANCE;

    public final List<BLEScanDevBean> mBindDeviceList = new CopyOnWriteArrayList<>();
    public final List<BLEScanDevBean> mUnbindDeviceList = new CopyOnWriteArrayList<>();

    /** Adds the bean, replacing an entry with the same uuid. */
    public synchronized void addNewScanDevBean(BLEScanDevBean bean, List<BLEScanDevBean> list) {
        if (bean == null) {
            return;
        }
        for (BLEScanDevBean old : list) {
            if (TextUtils.equals(old.devUuId, bean.devUuId)) {
                list.remove(old);
            }
        }
        list.add(bean);
    }

    public void clearBindCache() {
        mBindDeviceList.clear();
    }

    public void clearCache() {
        mBindDeviceList.clear();
        mUnbindDeviceList.clear();
    }
}
