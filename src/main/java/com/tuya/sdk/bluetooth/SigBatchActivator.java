/*
 * Activates searched sig-mesh devices in batches of five, one batch at a time. start stores the
 * listener and hands the first batch to the subclass's activateGroup. The subclass reports each
 * device through onPerSuccess2 or onPerFail2, which record a tracking event and forward it to the
 * listener. It ends each batch with onGroupFinish or onGroupFail2, which clear queued handler work
 * and move on; with no batch left, or after cancel, the listener gets onFinish.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SigBatchActivator {
    public static final String logTag = "SigBatchActivatorBase";
    /**
     * Main-thread handler whose queued callbacks and messages are all dropped when a batch ends or
     * on cancel.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Remaining batches; each is a subList view of the constructor's list, so that list must not
     * be structurally changed while batches remain.
     */
    public List<List<SigMeshSearchDeviceBean>> pendingGroups;
    public ITuyaBlueMeshActivatorListener activatorListener;
    public AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Tracking fields shared by every device in the current batch: reset at each batch start, then
     * updated per device.
     */
    public HashMap<String, Object> params = new HashMap<>();

    public SigBatchActivator(List<SigMeshSearchDeviceBean> SigMeshSearchDeviceBeanList) {
        // Twelve devices become batches of 5, 5 and 2; an empty list gives no batches, so start
        // finishes at once.
        pendingGroups = splitIntoGroups(SigMeshSearchDeviceBeanList, 5);
    }

    public abstract void activateGroup(List<SigMeshSearchDeviceBean> beanList);

    private void doNextGroup() {
        L.d(logTag, "doNextGroupActivator() called searchDeviceBeans = " + pendingGroups.size());
        // Batches are consumed from the front; once cancelled, the rest are skipped and only
        // onFinish is sent.
        if (!cancelled.get() && pendingGroups.size() > 0) {
            List<SigMeshSearchDeviceBean> beanList = pendingGroups.remove(0);
            params.clear();
            params.put("type", "ble_config_sigmesh_quick");
            params.put("beginTime", String.valueOf(System.currentTimeMillis() / 1000));
            activateGroup(beanList);
        } else {
            if (activatorListener != null) {
                activatorListener.onFinish();
            }
        }
    }

    public void start(ITuyaBlueMeshActivatorListener listener) {
        // Clears an earlier cancel, but batches already taken are not restored.
        cancelled.set(false);
        this.activatorListener = listener;
        doNextGroup();
    }

    public void onGroupFinish() {
        L.e(logTag,"onGroupFinish: ");
        handler.removeCallbacksAndMessages(null);
        doNextGroup();
    }

    public void cancel() {
        cancelled.set(true);
        handler.removeCallbacksAndMessages(null);
        release();
        if (activatorListener != null) {
            activatorListener.onFinish();
        }
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    private <T> List<List<T>> splitIntoGroups(List<T> items, int groupSize) {
        int size = items.size();
        // Twelve items in fives: (12 + 4) / 5 = 3.
        int groupCount = (size + groupSize - 1) / groupSize; // 向上取整
        List<List<T>> groups = new ArrayList<>(groupCount);

        for (int i = 0; i < groupCount; i++) {
            int fromIndex = i * groupSize;
            int toIndex = Math.min(fromIndex + groupSize, size);
            groups.add(items.subList(fromIndex, toIndex));
        }

        return groups;
    }

    public void onPerSuccess2(String address, DeviceBean deviceBean) {
        L.d(logTag, "onPerSuccess() called with: mac = [" + address + "], bean = [" + deviceBean + "]");
        //打点
        params.put("result", "success");
        // Drops the message an earlier failure in this batch left in the shared map.
        params.remove("errorMsg");
        params.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
        DeviceDpSync.trackEvent("e6b5236772babeeddbe2f95e5b760eae", params);
        if (activatorListener != null) {
            activatorListener.onSuccess(address, deviceBean);
        }
    }

    public void onPerFail2(String address, String errorCode, String errorMsg) {
        L.d(logTag, "onPerFail() called with: mac = [" + address + "], code = [" + errorCode + "], msg = [" + errorMsg + "]");
        //打点
        params.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("result", "failure");
        params.put("errorMsg", "[" + errorCode + "]" + errorMsg);
        DeviceDpSync.trackEvent("e6b5236772babeeddbe2f95e5b760eae", params);
        if (activatorListener != null) {
            activatorListener.onError(address, errorCode, errorMsg);
        }
    }

    public void onGroupFail2(List<SigMeshSearchDeviceBean> searchDeviceBean, String errorCode, String errorMsg) {
        L.d(logTag, "onGroupFail() called with: beanList = [" + searchDeviceBean + "], code = [" + errorCode + "], msg = [" + errorMsg + "]");
        // A failed batch is not reported to the listener here; activation just continues with the
        // next batch.
        handler.removeCallbacksAndMessages(null);
        doNextGroup();
    }

    public abstract void release();
}
