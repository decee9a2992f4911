/** Stand-in for the Tuya BLE module's pending connect target. */
package com.tuya.sdk.ble.core.connect.bean;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;

import java.util.Map;

public class TargetDeviceBean {
    public String devId;
    public String uuid;
    public String address;
    public String deviceName;
    public String productId;
    public String localKey;
    public int deviceType = -1;
    public boolean isBind;
    public boolean isShare;
    public boolean isDirectly;
    public BleConnectBuilder.Level level = BleConnectBuilder.Level.NORMAL;
    public long updateTime;
    public Map<String, Object> params;

    @Override
    public String toString() {
        return "TargetDeviceBean{devId=" + devId + ", uuid=" + uuid + ", address=" + address + ", type=" + deviceType + ", level=" + level + "}";
    }
}
