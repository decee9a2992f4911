/**
 * Stand-in for the Tuya BLE module's advertisement reader. A Tuya device advertises service data
 * (AD type 0x16) for UUID 0xA201: flags (1 bound, 2 shared, 4 product key, 8 5 GHz Wi-Fi), 2-byte
 * device type, product id length and text, uuid length and text. Category 100 is a BLE-only
 * device, 200 one with Wi-Fi (device types 200 and up). Other advertisements give null.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.nio.charset.StandardCharsets;

public class BleScanBeanFactory {
    public static BLEScanDevBean create(String name, String address, int rssi, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xff;
            if (len == 0 || i + 1 + len > scanRecord.length) {
                return null;
            }
            int type = scanRecord[i + 1] & 0xff;
            if (type == 0x16 && len >= 5 && (scanRecord[i + 2] & 0xff) == 0x01 && (scanRecord[i + 3] & 0xff) == 0xA2) {
                return read(name, address, rssi, scanRecord, i + 4, i + 1 + len);
            }
            i += 1 + len;
        }
        return null;
    }

    private static BLEScanDevBean read(String name, String address, int rssi, byte[] r, int p, int end) {
        try {
            BLEScanDevBean bean = new BLEScanDevBean();
            int flags = r[p++] & 0xff;
            bean.isBind = (flags & 1) != 0;
            bean.isShare = (flags & 2) != 0;
            bean.isProductKey = (flags & 4) != 0;
            bean.support5G = (flags & 8) != 0;
            bean.deviceType = ((r[p] & 0xff) << 8) | (r[p + 1] & 0xff);
            p += 2;
            int pidLen = r[p++] & 0xff;
            bean.productId = new String(r, p, pidLen, StandardCharsets.UTF_8);
            p += pidLen;
            int uuidLen = r[p++] & 0xff;
            if (p + uuidLen > end) {
                return null;
            }
            bean.devUuId = new String(r, p, uuidLen, StandardCharsets.UTF_8);
            bean.category = bean.deviceType >= 200 ? BleCategoryCodes.CATEGORY_WIFI : BleCategoryCodes.CATEGORY_SINGLE_BLE;
            bean.address = address;
            bean.mac = address;
            bean.deviceName = name;
            bean.rssi = rssi;
            return bean;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
