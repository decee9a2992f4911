/*
 * A process-wide holder for the device the user has open. List screens save its bean, product id
 * and position, and the control screen sets the ITuyaDevice. onDestroy resets all four together.
 * Only getInstance is synchronized; the fields themselves are plain.
 */
package com.ls.jdjz.manager;

import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Holds the device the user opened from the device list: its bean, product id, list position and
 * the device instance of the open control screen.
 */
public class DeviceManager {

    private static DeviceManager instance;

    private DeviceBean deviceBean;
    private String currentPid;
    private int currentPosition;
    private ITuyaDevice device;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void saveDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDB() {
        return deviceBean;
    }

    /** The last known dp values of the open device. */
    public Map<String, Object> getDps() {
        // Throws NullPointerException when no bean is saved, for example after onDestroy.
        return deviceBean.getDps();
    }

    public void saveCurrentPid(String pid) {
        this.currentPid = pid;
    }

    public String getCurrentPid() {
        return currentPid;
    }

    public void saveCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public ITuyaDevice getDevice() {
        return device;
    }

    public void setDevice(ITuyaDevice device) {
        this.device = device;
    }

    /** Forgets the open device and releases its instance. */
    public void onDestroy() {
        if (device != null) {
            // The SDK device is destroyed before the reference is dropped.
            device.onDestroy();
        }
        device = null;
        deviceBean = null;
        currentPid = null;
        // Reset to 0, which is the same value as the first list position.
        currentPosition = 0;
    }
}
