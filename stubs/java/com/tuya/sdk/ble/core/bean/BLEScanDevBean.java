/** Stand-in for the Tuya BLE module's parsed advertisement of a Tuya BLE device. */
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

public class BLEScanDevBean {
    public String address;
    public String mac;
    public String deviceName;
    public String devUuId;
    public String productId;
    public int rssi;
    public int category;
    public int deviceType;
    public boolean isBind;
    public boolean isShare;
    public boolean isProductKey;
    public boolean support5G;

    public boolean isDevUUIDEquals(BLEScanDevBean other) {
        return other != null && TextUtils.equals(devUuId, other.devUuId);
    }

    public boolean isAddressEquals(BLEScanDevBean other) {
        return other != null && TextUtils.equals(address, other.address);
    }

    /** Takes every value of the newer sighting. */
    public void copyObj(BLEScanDevBean other) {
        address = other.address;
        mac = other.mac;
        deviceName = other.deviceName;
        devUuId = other.devUuId;
        productId = other.productId;
        rssi = other.rssi;
        category = other.category;
        deviceType = other.deviceType;
        isBind = other.isBind;
        isShare = other.isShare;
        isProductKey = other.isProductKey;
        support5G = other.support5G;
    }

    @Override
    public String toString() {
        return "BLEScanDevBean{uuid=" + devUuId + ", address=" + address + ", pid=" + productId + ", type=" + deviceType
                + ", bind=" + isBind + ", share=" + isShare + "}";
    }
}
