/** Stand-in for the Tuya SDK's scanned BLE device handed to TyBleScanResponse. */
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private String uuid;
    private String productId;
    private int flag;

    public void setId(String id) {
    }

    public void setName(String name) {
    }

    public void setProviderName(String providerName) {
    }

    public void setConfigType(String configType) {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMac(String mac) {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIsbind(boolean isbind) {
    }

    public void setData(Object data) {
    }
}
