/** Stand-in for the Tuya SDK's product record: capability flags and the attribute bits. */
package com.tuya.smart.sdk.bean;

public class ProductBean {
    public boolean wifi = true;
    public boolean sigMesh;
    public boolean zigBee;
    public long attribute;

    public boolean hasWifi() {
        return wifi;
    }

    public boolean hasSigMesh() {
        return sigMesh;
    }

    public long getAttribute() {
        return attribute;
    }
}
