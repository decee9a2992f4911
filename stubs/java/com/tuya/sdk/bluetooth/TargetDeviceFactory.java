/**
 * Stand-in for the Tuya BLE module's connect targets made from cloud devices. A direct target
 * takes the type and address remembered from the last sighting ("type#address" in DataKV under
 * the uuid); without them it waits for a scan like a scan target.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.bean.TargetDeviceBean;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TargetDeviceFactory {
    public static boolean isValidBleDevice(DeviceBean bean) {
        return bean != null && bean.isBluetooth() && !TextUtils.isEmpty(bean.getUuid());
    }

    public static TargetDeviceBean createScanTarget(DeviceBean bean) {
        TargetDeviceBean t = new TargetDeviceBean();
        t.devId = bean.getDevId();
        t.uuid = bean.getUuid();
        t.deviceName = bean.getName();
        t.productId = bean.getProductId();
        t.localKey = bean.localKey == null || bean.localKey.length() < 6 ? bean.localKey : bean.localKey.substring(0, 6);
        t.isBind = true;
        t.updateTime = System.currentTimeMillis();
        return t;
    }

    public static TargetDeviceBean createDirectTarget(DeviceBean bean) {
        TargetDeviceBean t = createScanTarget(bean);
        String saved = DataKV.INSTANCE.getV(t.uuid);
        int sep = saved == null ? -1 : saved.indexOf('#');
        if (sep > 0) {
            try {
                t.deviceType = Integer.parseInt(saved.substring(0, sep));
                t.address = saved.substring(sep + 1);
                t.isDirectly = true;
            } catch (NumberFormatException ignored) {
                t.deviceType = -1;
            }
        }
        return t;
    }

    public static TargetDeviceBean createTarget(DeviceBean bean, boolean otaOver) {
        TargetDeviceBean t = otaOver ? createDirectTarget(bean) : createScanTarget(bean);
        t.isDirectly = otaOver && t.address != null;
        return t;
    }
}
