/*
 * Carries only the new name, fixed at construction, for subscribers to read with getName.
 */
package com.ls.jdjz.bean;

/**
 * Posted after the device was renamed, so the home screens update their title.
 */
public class ModifyDeviceBean {
    private String name;

    public ModifyDeviceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
