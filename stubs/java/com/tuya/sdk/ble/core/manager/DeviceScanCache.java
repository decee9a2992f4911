/** Stand-in for the Tuya BLE module's scan cache: Tuya devices seen nearby, bound and unbound, one entry per uuid. */
package com.tuya.sdk.ble.core.manager;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum DeviceScanCache {
    INSTANCE;

    // The SDK part removes entries through the lists' iterators, so they must allow that.
    public final List<BLEScanDevBean> mBindDeviceList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());
    public final List<BLEScanDevBean> mUnbindDeviceList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());

    /** Adds the bean, replacing an entry with the same uuid. */
    public synchronized void addNewScanDevBean(BLEScanDevBean bean, List<BLEScanDevBean> list) {
        if (bean == null) {
            return;
        }
        synchronized (list) {
            list.removeIf(old -> TextUtils.equals(old.devUuId, bean.devUuId));
            list.add(bean);
        }
    }

    public void clearBindCache() {
        mBindDeviceList.clear();
    }

    public void clearCache() {
        mBindDeviceList.clear();
        mUnbindDeviceList.clear();
    }
}
