/*
 * Keeps the fault as text so numeric codes and names fit one type. Callers must tell the two forms
 * apart.
 */
package com.ls.jdjz.bean;

/**
 * Fault of the E models as text (a bit code such as "4", or a name such as "FAULT_NONE").
 */
public class FaultBean {
    private String faultStr;

    public FaultBean(String faultStr) {
        this.faultStr = faultStr;
    }

    public String getFaultStr() {
        return faultStr;
    }
}
