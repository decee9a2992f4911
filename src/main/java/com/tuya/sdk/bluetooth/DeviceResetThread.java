/*
 * Worker thread that resets queued devices one at a time. addDevice queues a device with its
 * source, and run blocks on the queue, sets the taken device and its source as current, then calls
 * resetManager.resetDevice before taking the next one.
 */
package com.tuya.sdk.bluetooth;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.ResetDeviceManager;
import com.tuya.smart.android.common.utils.L;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 依次取出队列中的设备并执行重置
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceResetThread extends Thread {
    public static final String LOG_TAG = "tyble_UnbindThread";

    public ResetDeviceManager resetManager;

    /**
     * Unbounded, so add does not fail when many devices are waiting.
     */
    public BlockingQueue<BLEScanDevBean> pendingDevices = new LinkedBlockingQueue<>();
    /**
     * Kept in step with pendingDevices. Both are appended together under this lock, so the n-th
     * polled source belongs to the n-th taken device.
     */
    private final Queue<String> pendingSources = new LinkedList<>();
    public BLEScanDevBean currentBean = null;
    public String currentSource = null;

    /**
     * Must be set before the first device is taken, because run calls resetDevice on it without a
     * null check.
     */
    public void setResetManager(ResetDeviceManager manager) {
        resetManager = manager;
    }

    /**
     * The current device stays set after its reset finishes, until the next take replaces it.
     */
    public String getCurrentDevUuid() {
        return currentBean == null? "" : currentBean.devUuId;
    }

    public String getCurrentAddress() {
        return currentBean == null? "" : currentBean.address;
    }

    public int getCurrentDeviceType() {
        return currentBean == null? 0 :currentBean.deviceType;
    }

    public String getCurrentSource() {
        return currentSource;
    }

    @Override
    public void run() {
        // Never exits. An interrupt during take is printed and the loop goes back to waiting, so
        // interrupting does not stop the thread.
        while (true) {
            try {
                L.d(LOG_TAG, "run() called");
                currentBean = pendingDevices.take();
                synchronized (pendingSources) {
                    currentSource = pendingSources.poll();
                }
                L.d(LOG_TAG, "remind size  = " + pendingDevices.size());
                L.d(LOG_TAG, "run() called2 bean = " + currentBean);
                resetManager.resetDevice();
                L.d(LOG_TAG, "run() called3 reset task OVER");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void addDevice(BLEScanDevBean bean, String source) {
        // The source is queued alongside the device and becomes current when that device is taken.
        synchronized (pendingSources) {
            pendingDevices.add(bean);
            pendingSources.add(source);
        }
        L.d(LOG_TAG, "addDevice() called with: queue size  = [" + pendingDevices.size() + "]");
    }
}
