/*
 * The setter stores the caller's list itself, not a copy, and the getter returns that same list,
 * or null until it is set.
 */
package com.ls.jdjz.bean;

import java.util.List;

/**
 * Reply of "tuya.m.device.media.latest": the stored E-series map as hex point strings.
 */
public class MapHistoryBean {
    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
