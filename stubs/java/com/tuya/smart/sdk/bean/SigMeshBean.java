/** Stand-in for the Tuya SDK's SIG-mesh network record (hex keys). */
package com.tuya.smart.sdk.bean;

public class SigMeshBean {
    private String meshId;
    private String appkey;
    private String netWorkkey;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getNetWorkkey() {
        return netWorkkey;
    }

    public void setNetWorkkey(String netWorkkey) {
        this.netWorkkey = netWorkkey;
    }
}
