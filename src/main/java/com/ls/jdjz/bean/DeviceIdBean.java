/*
 * The list starts empty, and the getter returns it live, so ids added to it persist once the bean
 * is saved again.
 */
package com.ls.jdjz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device ids already registered with the vendor server, stored as Gson JSON in the preferences.
 */
public class DeviceIdBean {
    private List<String> deviceIdList = new ArrayList<>();

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }
}
