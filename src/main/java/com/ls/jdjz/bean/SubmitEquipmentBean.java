/*
 * Holds only the reply's code text, which the parser or setCode sets and getCode reads.
 */
package com.ls.jdjz.bean;

/**
 * Reply of the vendor's device registration; code "A000" means stored.
 */
public class SubmitEquipmentBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
