/*
 * Holds one entry of the device-picker grid as a label string resource, an image resource and a
 * series tag, and builds the full fixed catalogue. A caller creates an instance only to call
 * getDeviceBeans, which returns a new list on every call, in display order.
 */
package com.ls.jdjz.bean;

import com.ls.jdjz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One robot model of the "add device" grid. The series picks the pairing flow: gyroscope and
 * random robots pair in EZ mode, laser robots in AP mode.
 */
public class AddDeviceBean {
    private int name;
    private int img;
    private String series;

    public AddDeviceBean() {
    }

    public AddDeviceBean(int name, int img, String series) {
        this.name = name;
        this.img = img;
        this.series = series;
    }

    public int getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public String getSeries() {
        return series;
    }

    /**
     * name and img are R resource ids, not text or bitmaps. Several models share R.drawable.robot,
     * and exactly three series tags are used: laserSeries, gyroscopeSeries and randomSeries.
     */
    public List<AddDeviceBean> getDeviceBeans() {
        List<AddDeviceBean> list = new ArrayList<>();
        list.add(new AddDeviceBean(R.string.S31, R.drawable.s31, "laserSeries"));
        list.add(new AddDeviceBean(R.string.D6, R.drawable.d6, "laserSeries"));
        list.add(new AddDeviceBean(R.string.D3, R.drawable.d3, "laserSeries"));
        list.add(new AddDeviceBean(R.string.E31, R.drawable.e31, "gyroscopeSeries"));
        list.add(new AddDeviceBean(R.string.d900_series, R.drawable.e30, "gyroscopeSeries"));
        list.add(new AddDeviceBean(R.string.d400_series, R.drawable.robot, "gyroscopeSeries"));
        list.add(new AddDeviceBean(R.string.d300_series, R.drawable.e20, "randomSeries"));
        list.add(new AddDeviceBean(R.string.d382_series, R.drawable.robot, "randomSeries"));
        return list;
    }
}
