/** Stand-in for the Tuya SDK's found mesh device. */
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
    private String macAdress;

    public SearchDeviceBean(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getMacAdress() {
        return macAdress;
    }
}
