/*
 * Manages Bluetooth LE device connections through one shared instance from getInstance: callers
 * queue connect targets, a shared scanner finds them, and matched targets become per-uuid
 * controllers that connect. Pending targets wait in pendingTasks until matchScanResult pairs them
 * with bound-device scan results by uuid and passes them to dispatchTasks, which applies
 * device-dependent connection caps before startTask2 creates or reuses a controller. Controller
 * events arrive in connectCallback, which reports online status, uploads caches, settles bind
 * listeners and rescans for targets still pending. Most public methods look up a controller by
 * uuid or devId and forward to it, returning false, -1 or a default state when none exists.
 */
package com.tuya.sdk.bluetooth;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.TargetDeviceBean;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaBleConnectManager {
    public static final String TAG = "tyble_ConnectManager";

    /**
     * Cap on controllers that are connected or configuring, checked before FORCE and bind starts;
     * it is static and not final, so the constructor may lower it to 3 depending on brand and
     * model.
     */
    public static int MAX_CONNECT_LIMIT = 4;
    /**
     * The keep-alive timer first fires after 5 s, then every 35 s, and each run scans for 30 s.
     */
    public static final int KEEP_ALIVE_INITIAL_DELAY_MS = 5000;
    public static final int KEEP_ALIVE_PERIOD_MS = 35000;
    public static final int KEEP_ALIVE_CHECK_MS = 30000;
    /**
     * lastConnectTime and lastConnectIdJson let addConnectTask2 drop an identical id list repeated
     * within 5 seconds.
     */
    public long lastConnectTime = 0;
    public String lastConnectIdJson = "";
    /**
     * Cap checked before NORMAL starts in dispatchTasks; a NORMAL target over this cap is skipped,
     * not requeued.
     */
    public static int MAX_HOME_CONNECT_LIMIT = 7;
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    public static volatile TuyaBleConnectManager instance;
    /**
     * Set once inside scheduleKeepAlive so the repeating timer task is scheduled at most once.
     */
    public volatile boolean keepAliveScheduled = false;
    /**
     * After each scan start, timeoutTask fires 60 s later and drops every target still pending.
     */
    public static final int RESCAN_DELAY_MS = 60 * 1000;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gives up on all pending targets at once: the queue is emptied and the scan stops while its
     * cached results are kept.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            L.e(TAG, "taskEffectiveTimeout: ");
            mainHandler.removeCallbacks(timeoutTask);
            pendingTasks.clear();
            BindDeviceScanner.getInstance().stopScanKeepCache();
        }
    };

    /**
     * Only the switch to on triggers work; turning Bluetooth off is ignored here.
     */
    public BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            L.i(TAG, "onBluetoothStateChanged() called with: openOrClosed = [" + openOrClosed + "]");
            if (openOrClosed) {
                reconnectAfterBleOpen();
            }
        }
    };

    /**
     * Shared listener attached to every controller that startTask2 creates, so every device
     * reports through these callbacks.
     */
    public BleDeviceReporter connectCallback = new BleDeviceReporter() {
        @Override
        public void onStatusChanged(String devId, String uuid, String devName, boolean isOtaOver) {
            L.e(TAG, "mConfigListener onDisConnect devId " + devId + " isOtaOver:" + isOtaOver);
            BleEventSender.sendOnlineStatus(devId, false);
            if (!TextUtils.isEmpty(devId)) {
                BleCacheUploader.uploadCache(devId, false);
            }
            List<ITuyaBleConfigListener> listeners = configListeners.remove(uuid);
            if (null != listeners && listeners.size() > 0) {
                for (ITuyaBleConfigListener listener : listeners) {
                    listener.onFail(BleStatusCodes.mapToDpCode(208), BleStatusCodes.describeWithHint(208), null);
                }
            }
            // Resumes scanning for any targets still queued, now that one connection slot may be
            // free.
            scanForTargetDevice();
        }

        @Override
        public void onDeviceUpdated(String uuid, DeviceBean devResp) {
            L.i(TAG, "onConfigSuccess() called with: devId = [" + (devResp == null ? "null" : devResp.getDevId()) + "], uuid = [" + uuid + "], devName = [" + (devResp == null ? "null" : devResp.getName()) + "]");
            if (devResp == null) return;
            // The device is now bound, so it is removed from the unbound scan list that
            // configDevice searches.
            BindDeviceScanner.getInstance().removeUnboundDevice(uuid);
            BleEventSender.sendOnlineStatus(devResp.getDevId(), true);
            List<ITuyaBleConfigListener> listeners = configListeners.remove(uuid);
            if (listeners != null && listeners.size() > 0) {
                for (ITuyaBleConfigListener listener : listeners) {
                    listener.onSuccess(devResp);
                }
            }
            //扫描绑定到当前用户下设备后， 发起一次cache的上报
            BleCacheUploader.uploadCache(devResp.getDevId(), true);
            scanForTargetDevice();
        }

        @Override
        public void onDpChanged(String uuid, String dps) {
            if (!TextUtils.isEmpty(uuid)) {
                BleConnectStatusListener statusListener = statusListeners.get(uuid);
                if (statusListener != null) {
                    statusListener.onConnectStatusChanged(uuid, dps);
                }
            }
        }

        @Override
        public void onDpReported(String devId, String uuid, String devName, boolean isOtaOver, String errCode, String errMsg, Object payload) {
            L.e(TAG, "onError() called with: devId = [" + devId + "], uuid = [" + uuid + "], devName = [" + devName + "], errorCode = [" + errCode + "], errorMsg = [" + errMsg + "]");
            if (TextUtils.equals(errCode, BleStatusCodes.mapToDpCode(206))) {
                startConnectByDevId(devId, isOtaOver);
            } else {
                BleEventSender.sendOnlineStatus(devId, false);
                if (!TextUtils.isEmpty(devId)) {
                    BleCacheUploader.uploadCache(devId, false);
                }
                List<ITuyaBleConfigListener> listeners = configListeners.remove(uuid);
                if (null != listeners && listeners.size() > 0) {
                    for (ITuyaBleConfigListener listener : listeners) {
                        listener.onFail(errCode, errMsg, payload);
                    }
                }
            }
            scanForTargetDevice();
        }
    };

    /**
     * Targets waiting to be found by scan; addPendingTask keeps at most one entry per uuid.
     */
    public List<TargetDeviceBean> pendingTasks = Collections.synchronizedList(new ArrayList<TargetDeviceBean>());
    /**
     * Controllers keyed by device uuid; lookups by devId scan the values in findControllerByDevId.
     */
    public Map<String, BleControlApi> controllers = new ConcurrentHashMap<>();
    /**
     * Bind listeners per uuid; each list is removed when a success, failure or stopConfig settles
     * it, so each listener is told at most once.
     */
    public Map<String, List<ITuyaBleConfigListener>> configListeners = new ConcurrentHashMap<>(); //only used for bind
    public Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    public Timer keepAliveTimer = new Timer();


    /**
     * Registers for Bluetooth on/off changes and for scanner updates, so every new bound-device
     * scan list runs matchScanResult.
     */
    public TuyaBleConnectManager() {
        BluetoothClientHolder.getInstance().getClient().registerBluetoothStateListener(bluetoothStateListener);
        BindDeviceScanner.getInstance().setListener(() -> {
            L.i(TAG, "onBindDeviceListUpdate: ");
            matchScanResult();
        });

        String model = Build.MODEL;

        String brand = Build.BRAND;
        // Brand and model are upper-cased before matching; for the two listed brands both caps
        // drop to 3 unless the model contains a keyword from NORMAL_LIMIT_MODELS, which restores 4
        // and 7. An empty brand or model leaves the defaults.
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            brand = brand.toUpperCase();
            model = model.toUpperCase();
            if (brand.contains("HUAWEI") || brand.contains("HONOR")) {
                MAX_CONNECT_LIMIT = 3;
                MAX_HOME_CONNECT_LIMIT = 3;
                // models listed here keep the default limits
                List<String> keywords = new ArrayList<>(Arrays.asList(ModelKeywords.NORMAL_LIMIT_MODELS));
                for (String keyword : keywords) {
                    if (model.contains(keyword)) {
                        MAX_CONNECT_LIMIT = 4;
                        MAX_HOME_CONNECT_LIMIT = 7;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes every message and callback on the main handler, including delayed task starts and
     * timeoutTask, then requeues each controller that has a devId so it is found again by scan.
     */
    private void reconnectAfterBleOpen() {
        L.d(TAG, "reconnectAfterBleOpen() called ");
        pendingTasks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        for (BleControlApi controller : controllers.values()) {
            if (TextUtils.isEmpty(controller.getDevId())) {
                continue;
            }
            startConnectByDevId(controller.getDevId(), false);
        }

        scanForTargetDevice();
    }

    /**
     * Scans only while targets are pending and no controller is configuring; each start rearms the
     * 60 s timeout. While a controller is configuring nothing is scheduled, and the next
     * controller callback calls this method again.
     */
    private void scanForTargetDevice() {
        L.d(TAG, "scanForTargetDevice  size = "
                + pendingTasks.size()
                + ",isInConfig = "
                + hasConfiguringController());
        if (pendingTasks.isEmpty()) {
            mainHandler.removeCallbacks(timeoutTask);
        } else {
            if (!hasConfiguringController()) {
                BindDeviceScanner.getInstance().startScan();
                mainHandler.removeCallbacks(timeoutTask);
                mainHandler.postDelayed(timeoutTask, RESCAN_DELAY_MS);
            }
        }
    }

    /**
     * For each bound-device scan result, each pending target with the same uuid takes its type,
     * address and bind flags, and matched targets leave the queue for dispatchTasks. Example:
     * pending A and B, scan sees only A, so A is dispatched and B stays, and dispatchTasks then
     * rescans for B.
     */
    private synchronized void matchScanResult() {
        List<BLEScanDevBean> scanResultList = DeviceScanCache.INSTANCE.mBindDeviceList;
        if (scanResultList.size() == 0) {
            return;
        }
        List<TargetDeviceBean> matchList = new ArrayList<>();
        for (BLEScanDevBean result : scanResultList) {
            L.i(TAG, "mac: " + result.address);
            for (TargetDeviceBean target : pendingTasks) {
                if (TextUtils.equals(result.devUuId, target.uuid)) {
                    target.deviceType = result.deviceType;
                    target.address = result.address;
                    target.isBind = result.isBind;
                    target.isShare = result.isShare;
                    // Found by scan, so the target is not started as a direct connection.
                    target.isDirectly = false;
                    //向dataKV写入
                    if (target.deviceType != BleCategoryCodes.CODE_101 && target.deviceType != BleCategoryCodes.CODE_301) {
                        DataKV.INSTANCE.saveV(target.uuid, target.deviceType + "#" + target.address);
                    }
                    matchList.add(target);
                }
            }
        }
        L.i(TAG, "matchScanResultAndTask() called  matchList = " + matchList);
        if (!matchList.isEmpty()) {
            BindDeviceScanner.getInstance().stopScanKeepCache();
            pendingTasks.removeAll(matchList);
            dispatchTasks(matchList);
        }
    }

    /**
     * Sorts targets newest updateTime first; updateTimes 300, 100 and 200 become 300, 200, 100.
     */
    private void dispatchTasks(List<TargetDeviceBean> taskList) {
        if (taskList.size() == 0) {
            return;
        }
        Collections.sort(taskList, new Comparator<TargetDeviceBean>() {
            @Override
            public int compare(TargetDeviceBean o1, TargetDeviceBean o2) {
                if (o2.updateTime > o1.updateTime) {
                    return 1;
                } else if (o2.updateTime < o1.updateTime) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        List<TargetDeviceBean> startTasks = new ArrayList<>();
        for (final TargetDeviceBean target : taskList) {
            // Without an address or with type -1 the target cannot connect yet, so it goes back to
            // the queue to be found by scan.
            if (TextUtils.isEmpty(target.address) || target.deviceType == -1) {  //缓存数据为空， 推入pendingTasks
                addPendingTask(target);
            } else { //不空 直接发起start
                if (target.level == BleConnectBuilder.Level.FORCE) {

                    // Each FORCE target is inserted at the front, so all FORCE targets start
                    // before NORMAL ones, and the last FORCE target seen starts first.
                    startTasks.add(0, target);
                } else {
                    startTasks.add(target);
                }
            }
        }
        for (final TargetDeviceBean startTask : startTasks) {
            // A FORCE target starts at once below MAX_CONNECT_LIMIT; at the cap the least active
            // devices are disconnected and the start waits 1500 ms so those disconnects can
            // proceed.
            if (startTask.level == BleConnectBuilder.Level.FORCE) {
                if (!isReachConnectLimit2()) {
                    startTask2(startTask);
                } else {
                    disconnectLeastActiveDevices();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTask2(startTask);
                        }
                    }, 1500);
                }
            } else {
                L.e(TAG, "initTargetTaskList:  model = " + Build.MODEL + "， 2= " + Build.BRAND + ",MAX_CONNECT_LIMIT =  " + MAX_CONNECT_LIMIT + ", MAX_CONNECT_HOME_PAGE_LIMIT = " + MAX_HOME_CONNECT_LIMIT);
                if (!isReachHomeConnectLimit()) {
                    startTask2(startTask);
                } else {
                    L.w(TAG, "initTargetTaskList: connect task is full, please wait " + startTask.uuid + ", name = " + startTask.deviceName);
                }
            }
        }
        // Restarts scanning for targets put back in the queue above, or cancels the timeout when
        // none remain.
        scanForTargetDevice();

    }

    /**
     * The flag is checked before and inside the lock, so concurrent callers schedule only one
     * timer; each run skips its scan while a controller is configuring.
     */
    private void scheduleKeepAlive(final List<BleConnectBuilder> builderList) {
        if (keepAliveScheduled) return; // 快速路径
        synchronized (this) {
            if (keepAliveScheduled) return; // 再次检查
            keepAliveScheduled = true;
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!hasConfiguringController()) {
                        BindDeviceScanner.getInstance().startScanWithTimeout(KEEP_ALIVE_CHECK_MS);
                    }
                }
            }, KEEP_ALIVE_INITIAL_DELAY_MS, KEEP_ALIVE_PERIOD_MS);
        }
    }

    /**
     * True if any controller is configuring; scans and the keep-alive scan wait on this.
     */
    private boolean hasConfiguringController() {
        for (BleControlApi bleControlApi : controllers.values()) {
            if (bleControlApi.isConfiguring()) {
                return true;
            }
        }
        return false;
    }

    public static TuyaBleConnectManager getInstance() {
        if (instance == null) {
            synchronized (TuyaBleConnectManager.class) {
                if (instance == null) {
                    instance = new TuyaBleConnectManager();
                }
            }
        }
        return instance;
    }


    private BleControlApi getControllerByUuid(String uuid) {
        return controllers.get(uuid);
    }

    /**
     * Disconnects the controller of each listed Bluetooth device that has a stored bean with
     * product info; the controllers stay in the map for later reconnects.
     */
    public void refreshControllers(List<String> devIdList) {
        for (String devId : devIdList) {
            DeviceBean devResp = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (devResp == null || devResp.getProductBean() == null) {
                continue;
            }
            if (devResp.isBluetooth()) {
                BleControlApi controller = controllers.get(devResp.uuid);
                if (controller != null) {
                    controller.disconnect();
                }
            }
        }
    }

    /**
     * Reuses an existing controller for the devId; otherwise ConnectTaskStarter starts a new
     * connection.
     */
    public void connectDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        BleControlApi controller = findControllerByDevId(devId);
        if (null == controller) {
            new ConnectTaskStarter().start(devId);
        } else {
            controller.connect();
        }
    }

    /**
     * Only queues the target; it connects after a scan finds it and dispatchTasks starts it.
     */
    private void startConnectByDevId(String devId, boolean isOtaOver) {
        DeviceBean devResp = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (!TargetDeviceFactory.isValidBleDevice(devResp)) {
            return;
        }
        TargetDeviceBean target = TargetDeviceFactory.createTarget(devResp, isOtaOver);
        addPendingTask(target);
    }

    /**
     * Unlike timeoutTask, this stops the scan with stopScan rather than stopScanKeepCache.
     */
    public void clearPendingTasks() {
        pendingTasks.clear();
        BindDeviceScanner.getInstance().stopScan();
    }

    /**
     * Any queued target with the same uuid is replaced, and the new one goes to the end of the
     * queue.
     */
    private void addPendingTask(TargetDeviceBean target) {

        for (Iterator<TargetDeviceBean> it = pendingTasks.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().uuid, target.uuid)) {
                it.remove();
            }
        }
        pendingTasks.add(target);

        L.d(TAG, "addTargetDevice() size = [" + pendingTasks.size() + "], target.devId = [" + target.devId + "], target.deviceName = [" + target.deviceName + "], target.address = [" + target.address + "] ");
    }

    /**
     * Removes only the first matching entry, which is enough because addPendingTask keeps uuids
     * unique.
     */
    private void removeTargetByUuid(String uuid) {
        Iterator<TargetDeviceBean> it = pendingTasks.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().uuid, uuid)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Binds a device only if its uuid is in the cached unbound scan list; otherwise a non-null
     * listener fails with the codes mapped from 120 and nothing starts.
     */
    public void configDevice(final String devUUId, Map<String, Object> params, final ITuyaBleConfigListener configListener) {
        List<BLEScanDevBean> devList = DeviceScanCache.INSTANCE.mUnbindDeviceList;
        BLEScanDevBean scanDevResult = null;
        for (BLEScanDevBean devBean : devList) {
            if (TextUtils.equals(devUUId, devBean.devUuId)) {
                scanDevResult = devBean;
                break;
            }
        }
        L.i(TAG, "configTuyaBleDevice() called with: devUUId = [" + devUUId + "], params = [" + params + "], configListener = [" + configListener + "], BLEScanDevBean = " + scanDevResult);

        if (null != scanDevResult) {
            if (null != configListener) {
                addConfigListener(devUUId, configListener);
            }
            startConfigTask(scanDevResult, params);
        } else if (null != configListener) {
            String errCode = BleStatusCodes.mapToDpCode(120);
            final String errMsg = BleStatusCodes.describeWithHint(120);
            configListener.onFail(errCode, errMsg, null);
        }
    }

    /**
     * A listener already in the uuid's list is not added twice.
     */
    private void addConfigListener(final String devUUID, final ITuyaBleConfigListener configListener) {
        List<ITuyaBleConfigListener> listeners = configListeners.get(devUUID);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(configListener)) {
            listeners.add(configListener);
        }
        configListeners.put(devUUID, listeners);
    }

    /**
     * Builds the bind target from the scan result, stops scanning, disconnects every configuring
     * controller and, if still at MAX_CONNECT_LIMIT, the least active ones. Any disconnect delays
     * the start 1500 ms; for example one configuring controller gives a count of 1 and a 1500 ms
     * delay, and none gives 0.
     */
    private void startConfigTask(BLEScanDevBean scanResult, Map<String, Object> params) {
        final TargetDeviceBean target = new TargetDeviceBean();
        target.uuid = scanResult.devUuId;
        target.productId = scanResult.productId;
        target.deviceType = scanResult.deviceType;
        target.address = scanResult.address;
        target.deviceName = scanResult.deviceName;
        target.isBind = scanResult.isBind;
        target.isShare = scanResult.isShare;
        target.isDirectly = false;
        target.params = params;
        if (target.deviceType != BleCategoryCodes.CODE_101 && target.deviceType != BleCategoryCodes.CODE_301) {
            DataKV.INSTANCE.saveV(target.uuid, target.deviceType + "#" + target.address);
        }
        BindDeviceScanner.getInstance().stopScanKeepCache();
        int connectingCount = disconnectAllConnecting();
        if (isReachConnectLimit2()) {
            ++connectingCount;
            disconnectLeastActiveDevices();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTask2(target);
            }
        }, connectingCount > 0 ? 1500 : 0);
    }

    /**
     * True means the dps were handed to a controller, not that the device received them.
     */
    public boolean publishDps(String virtualDevId, String dps, String devUUId, IResultCallback callback) {
        L.d(TAG, "publishDps dps " + dps + " uuid " + devUUId + " virtualDevId " + virtualDevId);
        if (TextUtils.isEmpty(devUUId)) return false;
        BleControlApi controller = getControllerByUuid(devUUId);
        if (null != controller) {
            controller.publishDps(virtualDevId, dps, callback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The controller and its queued target are dropped right after unbind is called, so later uuid
     * lookups find nothing even before the callback reports.
     */
    public boolean unbindDevice(String devUUId, IResultCallback callback) {
        if (TextUtils.isEmpty(devUUId)) return false;

        BleControlApi controller = getControllerByUuid(devUUId);
        if (controller == null) return false;
        controller.unbind(callback);
        controllers.remove(devUUId);
        removeTargetByUuid(devUUId);
        return true;
    }

    /**
     * Same removal as unbindDevice, after starting the factory reset.
     */
    public boolean resetDevice(String devUUId, IResultCallback callback) {
        if (TextUtils.isEmpty(devUUId)) {
            return false;
        }
        BleControlApi controller = getControllerByUuid(devUUId);
        if (controller == null) {
            return false;
        }
        controller.resetFactory(callback);
        controllers.remove(devUUId);
        removeTargetByUuid(devUUId);
        return true;
    }

    /**
     * Returns false with no uuid or no controller; the listener is then never called.
     */
    public boolean startUpgrade(String devUUId, int version, String content, String fileMd5, OnBleUpgradeListener
            listener) {
        if (TextUtils.isEmpty(devUUId)) {
            return false;
        }
        BleControlApi controller = getControllerByUuid(devUUId);
        if (null == controller) {
            return false;
        } else {
            controller.startUpgrade(fileMd5, version, content, listener);
            return true;
        }
    }

    /**
     * Accepts only "start" or "stop"; another value fails with 257, and a missing controller fails
     * with 256, so the listener must not be null on those paths.
     */
    public void setDataChannel(String devId, String channelState, DataChannelListener dataChannelListener) {
        BleControlApi controller = findControllerByDevId(devId);
        if (null != controller) {
            if (TextUtils.equals(channelState, "start")) {
                controller.startDataChannel(dataChannelListener);
            } else if (TextUtils.equals(channelState, "stop")) {
                controller.stopDataChannel();
            } else {
                dataChannelListener.onFail(257, "ERROR_DC_PARAM");
            }
        } else {
            dataChannelListener.onFail(256, "ERROR_DC_INIT");
        }
    }

    /**
     * Returns -1 without a controller; otherwise the controller's own return value.
     */
    public int readRssi(String devId, BleRssiListener bleRssiListener) {
        BleControlApi controller = findControllerByDevId(devId);
        if (null != controller) {
           return controller.readRssi(bleRssiListener);
        } else {
            return -1;
        }
    }

    /**
     * Adds the listener and reports whether a controller existed; setDpCallback adds it too and
     * reports nothing.
     */
    public boolean setDpCallbackSafe(String devUUId, BleNotifyListener bleNotifyListener) {
        // An empty uuid returns false before any lookup.
        if (TextUtils.isEmpty(devUUId)) return false;
        BleControlApi controller = getControllerByUuid(devUUId);
        if (null != controller) {
            controller.addDpListener(bleNotifyListener);
        } else {
            return false;
        }
        return true;
    }

    public void setDpCallback(String devUUId, BleNotifyListener bleNotifyListener) {
        BleControlApi controller = getControllerByUuid(devUUId);
        if (null != controller) {
            controller.addDpListener(bleNotifyListener);
        }
    }


    /**
     * Returns 12 when connected, 11 when configuring, and 10 when neither or without a controller;
     * connected is checked first.
     */
    public int getConnectState(String devId) {
        BleControlApi controller = findControllerByDevId(devId);
        if (controller != null) {
            if (controller.isConnected()) {
                return 12;
            } else if (controller.isConfiguring()) {
                return 11;
            }
        }
        return 10;
    }

    /**
     * Writes each reported dp into the map from deviceBean.getDps(), or into a new map when there
     * is none. Example: stored {"1":true,"2":5} and a reported dp 2 of value 7 give
     * {"1":true,"2":7}.
     */
    private Map<String, Object> buildDpMap(List<BLEDpBean> dpList, DeviceBean deviceBean) {
        Map<String, Object> oldDps = null;
        Map<String, SchemaBean> schemaMap = null;
        if (null != deviceBean) {
            oldDps = deviceBean.getDps();
            schemaMap = deviceBean.getSchemaMap();
        }

        if (null == dpList) {
            dpList = new ArrayList<>(); //set a empty list
        }
        if (null == oldDps) {
            oldDps = new HashMap<>();
        }
        if (null == schemaMap) {
            schemaMap = new HashMap<>();
        }

        for (Map.Entry<String, Object> entry : oldDps.entrySet()) {
            String dpId = entry.getKey();
            Object value = entry.getValue();
        }
        Object value = null;
        for (BLEDpBean bdb : dpList) {
            // type 4 is an enum dp, resolved through the schema
            if (bdb.getType() == 4)
                value = bdb.getDpValueEnum(schemaMap.get(String.valueOf(bdb.getId())));
            else
                value = bdb.getDpValueExceptEnum();
            oldDps.put(String.valueOf(bdb.getId()), value);
        }
        return oldDps;
    }

    /**
     * Null when there is no controller or no dp response; buildDpMap then treats it as an empty
     * list.
     */
    private List<BLEDpBean> getDpList(String devId) {
        BleControlApi controller = findControllerByDevId(devId);
        if (controller != null) {
            BLEDpResponseBean response = controller.getDpResponse();
            if (response != null) {
               return response.getDpList();
            }
        }
        return null;
    }

    /**
     * Serialises with fastjson; with no stored dps and no reported dps the result is "{}".
     */
    public String getDeviceDpsJson(String devId) {
        DeviceBean devResp = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        List<BLEDpBean> dpList = null;
        dpList = getDpList(devId);
        Map<String, Object> dpMap = buildDpMap(dpList, devResp);

        String json = JSONObject.toJSONString(dpMap);
        return json;
    }

    public void attachDataTransferListener(String devId, OnBleDataTransferListener bleDataCallback) {
        BleControlApi controller = findControllerByDevId(devId);
        if (null != controller) {
            controller.addDataTransferListener(bleDataCallback);
        }
    }

    public void setDataTransferListener(String devUUId, OnBleDataTransferListener bleDataCallback) {
        BleControlApi controller = findControllerByDevId(devUUId);
        if (null != controller) {
            controller.addDataTransferListener(bleDataCallback);
        }
    }

    /**
     * Returns the first controller whose devId equals the argument, by linear search over all
     * controllers.
     */
    private BleControlApi findControllerByDevId(String devId) {
        for (BleControlApi controller : controllers.values()) {
            if (TextUtils.equals(controller.getDevId(), devId)) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Without a controller nothing is sent and the callback is not invoked.
     */
    public void sendData(String devId, byte[] data, IResultCallback iResultCallback) {
        BleControlApi controller = findControllerByDevId(devId);
        if (null != controller) {
            controller.sendData(data, iResultCallback);
        }
    }

    /**
     * Stores the listener under the given key with no empty check; onDpChanged reads it back by
     * uuid.
     */
    public void addStatusListener(String devId, BleConnectStatusListener connectStateListener) {

            statusListeners.put(devId, connectStateListener);
    }

    public void removeStatusListener(String devId) {

        if (!TextUtils.isEmpty(devId)) {
            statusListeners.remove(devId);
        }
    }

    /**
     * Only unregisters the Bluetooth state listener; the shared instance, its timer and its
     * controllers remain.
     */
    public void release() {
        BluetoothClientHolder.getInstance().getClient().unregisterBluetoothStateListener(bluetoothStateListener);
    }

    /**
     * Looks the argument up as a uuid in the unbound scan list: 1 if that device reports 5G
     * support, 0 if not or if not found.
     */
    public int getSupport5G(String devId) {
        List<BLEScanDevBean> devList = DeviceScanCache.INSTANCE.mUnbindDeviceList;
        BLEScanDevBean scanDevResult = null;
        for (BLEScanDevBean devBean : devList) {
            if (TextUtils.equals(devId, devBean.devUuId)) {
                scanDevResult = devBean;
                break;
            }
        }
        int support5g = scanDevResult != null ? (scanDevResult.support5G ? 1 : 0) : 0;
        return support5g;
    }

    /**
     * Returns how many configuring controllers were disconnected; callers use a count above 0 to
     * delay the next start.
     */
    private synchronized int disconnectAllConnecting() {
        L.d(TAG, "deleteAllConnectingDevice() called");
        List<BleControlApi> inConfig = new ArrayList<>();
        for (BleControlApi controller : controllers.values()) {
            if (controller.isConfiguring()) {
                inConfig.add(controller);
            }
        }
        for (BleControlApi controller : inConfig) {
            L.i(TAG, "deleteAllConnectingDevice: controller.tag  = " + controller.getTag());
            controller.disconnect();
        }
        return inConfig.size();
    }

    /**
     * Orders connected controllers by most recent activity, then configuring ones the same way,
     * and disconnects everything from index MAX_CONNECT_LIMIT - 1 on. Example: limit 4 and 6
     * controllers disconnects indices 3 to 5, leaving 3 so one slot frees; configuring
     * controllers, being last, go first.
     */
    private synchronized void disconnectLeastActiveDevices() {

        List<BleControlApi> inConfig = new ArrayList<>();
        List<BleControlApi> otherConnected = new ArrayList<>();
        for (BleControlApi controller : controllers.values()) {
            if (controller.isConfiguring()) {
                inConfig.add(controller);
            } else if (controller.isConnected()) {
                otherConnected.add(controller);
            }
        }

        Collections.sort(otherConnected, new Comparator<BleControlApi>() {
            @Override
            public int compare(BleControlApi lhs, BleControlApi rhs) {
                return Long.compare(rhs.getLastActiveTime(), lhs.getLastActiveTime());
            }
        });

        Collections.sort(inConfig, new Comparator<BleControlApi>() {
            @Override
            public int compare(BleControlApi lhs, BleControlApi rhs) {
                return Long.compare(rhs.getLastActiveTime(), lhs.getLastActiveTime());
            }
        });
        otherConnected.addAll(inConfig);

        List<BleControlApi> disconnectList = null;
        if (otherConnected.size() >= MAX_CONNECT_LIMIT) {
            disconnectList = otherConnected.subList(MAX_CONNECT_LIMIT - 1, otherConnected.size());
        }
        if (disconnectList != null) {
            for (BleControlApi controller : disconnectList) {
                L.i(TAG, "disconnectLeastActiveDevice: controller.tag  = " + controller.getTag());
                controller.disconnect();
            }
        }
    }

    /**
     * Stops configuration only when bind listeners were registered for the uuid; those listeners
     * are removed without being notified.
     */
    public void stopConfig(String uuid) {
        L.d(TAG, "stopConfig: uuid" + uuid);
        if (!TextUtils.isEmpty(uuid)) {
            List<ITuyaBleConfigListener> listeners = configListeners.remove(uuid);
            if (null != listeners && listeners.size() > 0) {
                BleControlApi controller = getControllerByUuid(uuid);
                if (null == controller) {
                    return;
                } else {
                    controller.stopConfig();
                }
            }
        }
    }


    /**
     * Counts controllers with a devId that are connected or configuring; a controller without a
     * devId does not count toward the cap.
     */
    private synchronized boolean isReachConnectLimit2() {
        int realConnectCount = 0;
        for (BleControlApi controller : controllers.values()) {
            if (!TextUtils.isEmpty(controller.getDevId()) && (controller.isConnected() || controller.isConfiguring())) {
                realConnectCount++;
            }
        }
        L.d(TAG, "isReachConnectLimit() called count = " + realConnectCount);
        return realConnectCount >= MAX_CONNECT_LIMIT;
    }

    /**
     * Same count as isReachConnectLimit2, compared with MAX_HOME_CONNECT_LIMIT.
     */
    private synchronized boolean isReachHomeConnectLimit() {
        int realConnectCount = 0;
        for (BleControlApi controller : controllers.values()) {
            if (!TextUtils.isEmpty(controller.getDevId()) && (controller.isConnected() || controller.isConfiguring())) {
                realConnectCount++;
            }
        }
        L.d(TAG, "isReachConnectLimit() called count = " + realConnectCount);
        return realConnectCount >= MAX_HOME_CONNECT_LIMIT;
    }

    private synchronized void startTask2(TargetDeviceBean target) {
        L.d(TAG, "startTask() called with: task = [" + target + "]");

        // A controller of a different device type cannot serve this target, so it is dropped and a
        // new one is created by type.
        BleControlApi controller = getControllerByUuid(target.uuid);
        if (controller != null && controller.getDeviceType() != target.deviceType) {
            controllers.remove(target.uuid);
            controller = null;
        }

        if (controller == null) {
            controller = BleControllerFactory.create(target.deviceType);
            controller.addConnectListener(connectCallback);
            controllers.put(target.uuid, controller);
        } else {
            // An existing controller that is already connected is left as is.
            if (controller.isConnected()) {
                return;
            }
        }

        // isDirectly is passed to setTargetInfo in the isOtaOver position, and a FORCE level
        // becomes isForceConfig.
        boolean isOtaOver = target.isDirectly;
        boolean isForceConfig = (target.level == BleConnectBuilder.Level.FORCE);
        String address = target.address;
        int deviceType = target.deviceType;
        String localKey = target.localKey;
        String devId = target.devId;
        String uuid = target.uuid;
        String productId = target.productId;
        String devName = target.deviceName;
        boolean isBind = target.isBind;
        boolean isShare = target.isShare;
        Map<String, Object> params = target.params;
        controller.setTargetInfo(isOtaOver, isForceConfig, address, deviceType, localKey, devId, uuid, productId, devName, isBind, isShare, params);
        controller.connect();
    }

    /**
     * Replaces the whole pending queue and cancels the timeout; with Bluetooth off it returns
     * after that clearing. Targets already configuring or connected are skipped, and a FORCE
     * request keeps its own configuring controller off the disconnect list.
     */
    public void addConnectTasks(List<BleConnectBuilder> builderList) {
        if (builderList != null && !builderList.isEmpty()) {
            L.d(TAG, "addConnectTask: builderList size = " + builderList.size());
            pendingTasks.clear();
            mainHandler.removeCallbacks(timeoutTask);

            if (!BluetoothUtils.isBluetoothEnabled()) {
                return;
            }
            boolean containForce = false;
            List<BleControlApi> inConfigList = new ArrayList<>();
            for (BleControlApi controller : controllers.values()) {
                if (controller.isConfiguring()) {
                    inConfigList.add(controller);
                }
            }
            L.d(TAG, "addConnectTask() called with: inConfigList = [" + inConfigList.size() + "]");

            List<TargetDeviceBean> forceList = new ArrayList<>();
            for (BleConnectBuilder builder : builderList) {
                DeviceBean devResp = ModuleBusiness.INSTANCE.getDeviceBean(builder.getDevId());
                if (!TargetDeviceFactory.isValidBleDevice(devResp)) {
                    continue;
                }
                BleControlApi controller = getControllerByUuid(devResp.getUuid());
                if (controller != null && (controller.isConfiguring() || controller.isConnected())) {
                    L.d(TAG, "addConnectTask: already in pairing or paired ");
                    if (builder.getLevel() == BleConnectBuilder.Level.FORCE) {
                        if ( controller.isConfiguring()) {
                            inConfigList.remove(controller);
                            L.d(TAG, "addConnectTask() called with: inConfigList2 = [" + inConfigList.size() + "]");
                        }
                    }
                    continue;
                }
                TargetDeviceBean target = null;
                // A direct-connect builder produces a target from the stored device data;
                // otherwise the target is built to be found by scan.
                if (builder.isDirectConnect()) {
                    target = TargetDeviceFactory.createDirectTarget(devResp);
                } else {
                    target = TargetDeviceFactory.createScanTarget(devResp);
                }
                target.level = builder.getLevel();
                if (target.level == BleConnectBuilder.Level.FORCE) {
                    containForce = true;
                }
                forceList.add(target);
            }

            int delay = 0;
            // If any FORCE target exists, every remaining configuring controller is disconnected
            // and dispatch waits 1500 ms. Example: X and Y configuring and a FORCE request for X
            // disconnects only Y.
            if (containForce) {
                if (inConfigList.size() > 0) {
                    delay = inConfigList.size();
                    for (BleControlApi controller : inConfigList) {
                        L.i(TAG, "addConnectTask disconnectDevice: controller.tag  = " + controller.getTag());
                        controller.disconnect();
                    }
                }
            }

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchTasks(forceList);
                }
            }, delay > 0 ? 1500 : 0);

        }
    }

    /**
     * Parses a JSON array of devIds and queues each as a NORMAL direct connect. An identical
     * string within 5000 ms of the last accepted call is ignored: calls at 0 and 3000 ms keep only
     * the first, and a call at 6000 ms is accepted.
     */
    public void addConnectTask2(String idJson) {
        L.i(TAG, "addConnectTask() called with: idJson = [" + idJson + "]");
        if (!BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        if (System.currentTimeMillis() - lastConnectTime < 5000
                && TextUtils.equals(lastConnectIdJson, idJson)) {
            L.e(TAG, "addConnectTask: repeat task, ignore !");
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        lastConnectIdJson = idJson;
        List<String> idList = JSONArray.parseArray(idJson, String.class);
        List<BleConnectBuilder> builderList = new ArrayList<>(idList.size());
        for (String id : idList) {
            builderList.add(new BleConnectBuilder()
                    .setDevId(id)
                    .setLevel(BleConnectBuilder.Level.NORMAL)
                    .setDirectConnect(true));
        }
        addConnectTasks(builderList);
    }

}
