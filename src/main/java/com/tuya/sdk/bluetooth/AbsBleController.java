/*
 * Drives one BLE device through connecting, service discovery, notify setup, cloud registration
 * and activation, data-point reporting, writes and firmware upgrade, with subclasses supplying the
 * device-specific pairing and OTA steps. Most stage results are posted as numbered messages to a
 * main-looper handler, and handleMessage routes each code to the next stage or to reportError.
 * Every path runs on the shared PairBean and on connectStatus, which decides whether late
 * asynchronous callbacks still apply. Delayed messages act as timeouts: 111 for the whole connect,
 * 121 for the pairing stage and 307 for OTA. Listener lists are notified from copies, and frame
 * writes report back to the BleRequestQueue, which sends one request at a time.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract Bluetooth control layer, mainly handles connection and data flow.
 */
@TargetApi(18)
public abstract class AbsBleController implements Handler.Callback, BleControlApi, BleTransferApi {
    public static final String LOG_TAG = "tyble_AbsController";

    /**
     * Connection listeners get CONNECTING, CONNECTED and CONNECT_BREAK changes, plus success,
     * error and disconnect callbacks; the add methods skip null and duplicate entries.
     */
    public final List<BleDeviceReporter> connectListeners = new CopyOnWriteArrayList<>();
    public final List<BleNotifyListener> dpListeners = new CopyOnWriteArrayList<>();
    public final List<OnBleDataTransferListener> dataListeners = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper with this class as callback, so every stage message is handled on
     * the main thread in the order it was posted.
     */
    public SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Created and started in the constructor; writes report back to it through notifyResult, and
     * OTA switches it between BLOCK and NORMAL levels.
     */
    public BleRequestQueue requestQueue;
    /**
     * Holds the target address, ids, keys and flags for the current device; setTargetInfo fills it
     * and the pairing stages update devId, devName and loginKey.
     */
    public PairBean pairBean;
    /**
     * Set only when activation returns a business error code; passed to listeners by
     * notifyConfigError and then cleared, so it travels with one error report only.
     */
    public ConfigErrorBean configError = null;
    /**
     * Passed to the OTA failure statistic; set to BLE_OTA_TIME_OUT only when message 307 fires.
     */
    public String otaErrorCode = "BLE_OTA_UNKNOWN";
    public long upgradeTimestamp = 0;
    /**
     * Refreshed when a connect starts, when it answers and on config success; getLastActiveTime
     * returns it.
     */
    public long lastConnectTime = 0;
    public String upgradeInfo = "";
    /**
     * Chooses what onUpgradeSuccess does: mode 0 disconnects, mode 1 only uploads firmware info,
     * and any other value does neither.
     */
    public int upgradeMode = UPGRADE_MODE_DISCONNECT;
    /**
     * Shares the handler; notifyConfigSuccess binds it to the address and devId, and getDpResponse
     * and resetDpReporter forward to it.
     */
    public BleDpsCache dpReporter;
    /**
     * Delay before message 121 ends the pairing stage that starts when message 205 is handled.
     */
    public static final long STAGE_TIMEOUT_MS = 10 * 1000L;
    /**
     * Delay before message 111 ends the whole connect attempt; notifyConfigSuccess,
     * notifyConfigError and notifyDisconnect2 cancel it.
     */
    public static final long CONNECT_TIMEOUT_MS = 60 * 1000L;
    /**
     * OTA watchdog: the start arms 307 at twice this value (30 s), and each progress report
     * re-arms it at 15 s.
     */
    public static final long OTA_TIMEOUT_MS = 15 * 1000L;
    public static final int UPGRADE_MODE_DISCONNECT = 0;
    public static final int UPGRADE_MODE_INFO_ONLY = 1;
    /**
     * True while an OTA runs; blocks a second start and makes a link loss count as an OTA failure.
     */
    public AtomicBoolean upgrading = new AtomicBoolean(false);
    /**
     * True when the connect began without a devId, so the attempt is counted as a new pairing, not
     * a reconnection; cleared once success or failure is recorded.
     */
    public AtomicBoolean configuring = new AtomicBoolean(false);
    public OnBleUpgradeListener upgradeListener;
    /**
     * STATUS_ERROR and STATUS_DISCONNECTED share 3, and STATUS_PAIRED and STATUS_CONNECTED share
     * 2, so switches and comparisons cannot tell each pair apart.
     */
    public static final int STATUS_CONFIGURING = 1;
    public static final int STATUS_PAIRED = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_DISCONNECTED = 3;
    public static final int STATUS_OTA = 4;
    public static final int STATUS_CONNECTED = 2;
    /**
     * Starts at 0, which matches no STATUS constant, so the first connect() always goes to
     * connectToGatt.
     */
    public AtomicInteger connectStatus = new AtomicInteger(0);
    /**
     * True only between starting a GATT connect and its response; while true, the status listener
     * ignores link-loss events.
     */
    public boolean connected = false;
    public DeviceApiBusiness deviceApi = new DeviceApiBusiness();

    /**
     * The request queue is started at once, before any target is set, and the DP cache shares the
     * handler created above.
     */
    public AbsBleController() {
        requestQueue = new BleRequestQueue(this);
        requestQueue.start();
        pairBean = new PairBean();
        dpReporter = new BleDpsCache(handler);
    }

    public abstract void onDisconnected();

    public abstract void onConfigSuccess();

    public abstract void onPairingStart();

    public abstract void startOta();

    public abstract void onDataNotify(UUID serviceUuid, UUID character, byte[] data);

    public abstract int getUpgradePercent();

    /**
     * Sends the OTA outcome through BleCacheUploader for the current devId; nothing in this class
     * calls it.
     */
    public void notifyOtaResult(boolean success, String info) {
        BleCacheUploader.upload(pairBean.devId, success, info);
    }

    public boolean isUpgrading() {
        return upgrading.get();
    }

    /**
     * Drops all pending stage messages and timeouts first, so none can fire after release, then
     * reports error code 1 through reportError, which disconnects and may unbind, and finally
     * unregisters the link listener.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        reportError(1);
        BluetoothClientHolder.getInstance()
                .getClient()
                .unregisterConnectStatusListener(pairBean.address, connectStatusListener);
    }

    /**
     * Routes stage codes: 102, 104, 106 and 117 chain registration, activation, query and success;
     * 202, 204 and 205 chain notify setup into pairing; 3xx codes drive DP delivery and OTA; most
     * other listed codes end in reportError. Returning false lets the handler's own handleMessage
     * run as well, as Handler.Callback defines.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String codeMsg = BleStatusCodes.describe(msg.what);
        L.i(LOG_TAG, "handleMessage: msg.what = " + msg.what + ", codeMsg = " + codeMsg);
        logDebug("handleMessage: msg.what = " + msg.what + ", codeMsg = " + codeMsg);
        switch (msg.what) {
            // Messages 101, 102 and 117 each cancel the pairing-stage timeout 121 first, because
            // the stage has now ended one way or another.
            case 101:
                handler.removeMessages(121);
                reportError(msg.what);
                break;

            case 102:
                handler.removeMessages(121);
                bindOrRegisterDevice();
                break;

            case 103:
                reportError(msg.what);
                break;

            case 104:
                activeDevice();
                break;

            case 105:
                reportError(msg.what);
                break;

            case 106:
                queryDevice();
                break;

            case 107:
                L.i(LOG_TAG, "handleMessage: config fail");
                reportError(msg.what);
                break;

            case 108:
                // needUnbind is cleared before anything else, so a later reportError will not
                // remove the device from the cloud.
                needUnbind = false;
                notifyConfigSuccessFromCache();
                updateFirmwareInfo();
                // STATUS_DISCONNECTED is 3, so this runs the subclass onDisconnected.
                handleStateAction(STATUS_DISCONNECTED);
                break;

            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
                reportError(msg.what);
                break;

            case 117:
                handler.removeMessages(121);
                // STATUS_PAIRED equals STATUS_CONNECTED (2), so this runs onConfigSuccess.
                handleStateAction(STATUS_PAIRED);
                break;

            case 121:
                // On pairing timeout, the value stored for this uuid is overwritten with an empty
                // string before the error is reported.
                DataKV.INSTANCE.saveV(pairBean.uuid, "");
                reportError(msg.what);
                break;

            case 200:
            case 201:
                reportError(msg.what);
                break;

            case 202:
                registerNotify();
                break;

            case 203:
                reportError(msg.what);
                break;

            case 204:
                enableOtaNotify();
                break;

            case 205:
                handleStateAction(STATUS_CONFIGURING);
                break;

            case 207:
                // Cleared before reportError so notifyConfigError keeps the given code and does
                // not rewrite it to 206.
                pairBean.directly = false;
                reportError(msg.what);
                break;

            case 300:
                // msg.obj must be a Result; its payload is turned into a string and sent to the DP
                // listeners.
                notifyDpStatus(String.valueOf(((Result) msg.obj).getObj()));
                break;

            case 301:
                handleStateAction(STATUS_OTA);
                break;

            case 304:
                onUpgradeFail();
                break;

            case 305:
                onUpgradeSuccess();
                break;

            case 306:
                // The percentage comes from the subclass getUpgradePercent, not from the message.
                onUpgradePercent(getUpgradePercent());
                break;

            case 307:
                otaErrorCode = "BLE_OTA_TIME_OUT";
                logAddressInfo("ota update timeout ");
                onUpgradeFail();
                break;

            default:
                break;
        }
        return false;
    }

    public void logAddressInfo(String logInfo) {
        BleLogger.instance.logUpgradeMessage(pairBean.address, logInfo);
    }

    public void logDebug(String logInfo) {
        BleLogger.instance.logBleMessage(pairBean.address, logInfo);
    }

    /**
     * Each progress report pushes the OTA timeout 15 s ahead, so 307 fires only after 15 s with no
     * progress.
     */
    private void onUpgradePercent(int percent) {
        L.i(LOG_TAG, "upgradePercent: percent = " + percent);
        handler.removeMessages(307);
        handler.sendEmptyMessageDelayed(307, OTA_TIMEOUT_MS);
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(percent);
        }
    }

    /**
     * Stops the timeout, clears the upgrading flag and disconnects, then records the failure with
     * otaErrorCode and puts the queue back to NORMAL so blocked requests can move on.
     */
    private void onUpgradeFail() {
        L.e(LOG_TAG, "upgradeFail() called with: msg = []");
        logAddressInfo("upgradeFail() called with: msg");
        handler.removeMessages(307);
        upgrading.set(false);
        BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);
        BleConfigStatHelper2.getInstance()
                .otaStatFail(pairBean.devId, pairBean.productId, otaErrorCode, upgradeTimestamp, upgradeInfo);
        requestQueue.setLevel(XRequest.Level.NORMAL);
        if (upgradeListener != null) {
            upgradeListener.onFail("error", "upgrade fail");
        }
    }

    /**
     * Runs the mode action before clearing upgrading, so a disconnect started here still sees the
     * upgrade in progress when the link listener fires.
     */
    private void onUpgradeSuccess() {
        logAddressInfo("upgradeSuccess");
        handler.removeMessages(307);
        requestQueue.setLevel(XRequest.Level.NORMAL);
        if (upgradeMode == UPGRADE_MODE_DISCONNECT) {
            BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);
        } else if (upgradeMode == UPGRADE_MODE_INFO_ONLY) {
            updateFirmwareInfo();
        }
        BleConfigStatHelper2.getInstance()
                .configStatSuccess(pairBean.devId, pairBean.productId, upgradeTimestamp, upgradeInfo);
        upgrading.set(false);
        L.d(LOG_TAG, "upgradeSuccess() called with:");
        if (upgradeListener != null) {
            upgradeListener.onSuccess();
        }
    }

    @Override
    public void logState() {
        logDebug(requestQueue.getState().toString());
    }

    @Override
    public void addDpListener(BleNotifyListener notifyListener) {
        // The contains check blocks duplicates; with copy-on-write lists, adds and removes never
        // disturb a running notification.
        if (notifyListener != null && !dpListeners.contains(notifyListener)) {
            dpListeners.add(notifyListener);
        }
    }

    @Override
    public void removeDpListener(BleNotifyListener notifyListener) {
        if (notifyListener != null) {
            dpListeners.remove(notifyListener);
        }
    }

    @Override
    public void addDataTransferListener(OnBleDataTransferListener dataListener) {
        if (dataListener != null && !dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener);
        }
    }

    @Override
    public void removeDataTransferListener(OnBleDataTransferListener dataListener) {
        if (dataListener != null) {
            dataListeners.remove(dataListener);
        }
    }

    /**
     * Posts with no delay; the code is handled on the next main-looper turn, never inline, even
     * when called on the main thread.
     */
    private void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Drops the link with both client calls, removes the device from the cloud only when
     * activation had set needUnbind, then informs listeners; the description text comes from
     * describeWithHint for the same code.
     */
    private void reportError(int code) {
        String errorMsg = BleStatusCodes.describeWithHint(code);
        L.i(LOG_TAG, "onErrorPrint() called with: code = [" + code + "],msg = [" + errorMsg + "], disconnect address = " + pairBean.address);
        BluetoothClientHolder.getInstance().getClient().onlyDisconnect(pairBean.address);
        BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);
        unbindDevice();
        notifyConfigError(code, errorMsg);
    }

    @Override
    public void connect() {
        L.i(LOG_TAG, "connectDevice() called address = " + pairBean.address + ",isDirectly = " + pairBean.directly);
        logDebug("connectDevice() called  address = " + pairBean.address + ",isDirectly = " + pairBean.directly);
        // An empty address ends the call with only a log entry; no listener is told.
        if (TextUtils.isEmpty(pairBean.address)) {
            L.e(LOG_TAG, "checkAddress: address is null,");
            return;
        }
        // A connect already running is left alone; a connect that is CONNECTED with a live GATT
        // link re-sends success from the cached DeviceBean; any other status opens a new GATT
        // connect.
        if (connectStatus.get() == STATUS_CONFIGURING) {
            L.i(LOG_TAG, "connectDevice: already for STATUS_CONFIG_ING");
        } else if (connectStatus.get() == STATUS_CONNECTED && isGattConnected()) {
            L.i(LOG_TAG, "connectDevice: STATUS_CONFIG_CONNECT_SUCCESS");
            notifyConfigSuccessFromCache();
        } else {
            connectToGatt();
        }
    }

    private void connectToGatt() {
        L.i(LOG_TAG, "connectToGatt: ");
        logDebug("connectToGatt: ");
        // The order matters: status must be CONFIGURING before the async connect, because later
        // stage callbacks check isConfiguring() and drop their result otherwise.
        connectStatus.set(STATUS_CONFIGURING);
        // connected = true makes the link listener ignore disconnect events until the connect
        // answers below.
        lastConnectTime = System.currentTimeMillis();
        connected = true;
        needUnbind = false;
        BleConnectOptions options = createConnectOptions();
        notifyConnecting();
        startStageTimeout();
        // No devId means the device has never been registered, so statistics for this attempt
        // count as a new pairing.
        configuring.set(TextUtils.isEmpty(pairBean.devId));
        initStat();
        BluetoothClientHolder.getInstance()
                .getClient()
                .connect(pairBean.address, options, new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        // The queue is reset on each connect answer, so requests left from an
                        // earlier link are not sent on the new one. A null profile becomes message
                        // 200; otherwise the services are checked for the needed characteristics.
                        L.d(LOG_TAG, "connect onResponse code " + code);
                        lastConnectTime = System.currentTimeMillis();
                        requestQueue.reset();
                        connected = false;
                        if (data == null) {
                            handler.sendEmptyMessage(200);
                        } else {
                            discoverServices(data.getServices());
                        }
                    }
                });
    }

    /**
     * Two connect retries with a 20 s timeout each and one 3.5 s discovery retry, all inside the
     * 60 s CONNECT_TIMEOUT_MS watchdog.
     */
    private BleConnectOptions createConnectOptions() {
        BleConnectOptions options;
        options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(1)
                .setServiceDiscoverTimeout(3500)
                .build();
        return options;
    }

    private void startStageTimeout() {
        handler.sendEmptyMessageDelayed(111, CONNECT_TIMEOUT_MS);
    }

    /**
     * Starts pairing statistics or reconnection statistics, depending on configuring; both are
     * given whether the device type differs from single BLE.
     */
    private void initStat() {
        if (configuring.get()) {
            BleConfigStatHelper.INSTANCE
                    .configStatStart(pairBean.uuid, pairBean.deviceType != BleCategoryCodes.CATEGORY_SINGLE_BLE);
        } else {
            BleConnectStatHelper.INSTANCE
                    .connectStatStart(pairBean.uuid, pairBean.deviceType != BleCategoryCodes.CATEGORY_SINGLE_BLE,
                            pairBean.directly);
        }
    }

    /**
     * Compares the client's own link status for this address with 2, the same number as
     * STATUS_CONNECTED.
     */
    private boolean isGattConnected() {
        return BluetoothClientHolder.getInstance().getClient().getConnectStatus(pairBean.address) == STATUS_CONNECTED;
    }

    /**
     * Fires only when this controller thinks it is CONNECTED but the client reports otherwise. It
     * does not connect: it reports code 209, which sets status to DISCONNECTED, so the caller's
     * next connect() opens a new link.
     */
    private void reconnectIfNeeded() {
        if (connectStatus.get() == STATUS_CONNECTED && !isGattConnected()) {
            pairBean.directly = false;
            notifyConfigError(209, BleStatusCodes.describeWithHint(209));
        }
    }

    /**
     * The DeviceBean is read from ModuleBusiness by devId, with no network call, so success can be
     * reported at once for an existing link.
     */
    private void notifyConfigSuccessFromCache() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(pairBean.devId);
        notifyConfigSuccess(deviceBean);
    }

    /**
     * The 2b10 characteristic is the notify channel; success posts 204 through dataNotifyResponse,
     * failure posts 203.
     */
    private void registerNotify() {
        BluetoothClientHolder.getInstance().getClient().notify(pairBean.address, BleUuids.serviceUuidAlias,
                BleUuids.characteristicUuid2b10, dataNotifyResponse);
    }

    /**
     * Cancels both timeouts before setting CONNECTED, so neither can fire later and turn this
     * success into an error. Then the DP cache is bound and the success time is saved under uuid +
     * "_time".
     */
    private void notifyConfigSuccess(DeviceBean data) {
        logDebug("notifyConfigSuccess , listener size = " + connectListeners.size());
        lastConnectTime = System.currentTimeMillis();
        pairBean.directly = false;
        handler.removeMessages(111);
        handler.removeMessages(121);
        connectStatus.set(STATUS_CONNECTED);
        dpReporter.bindDevice(pairBean.address, pairBean.devId);
        DataKV.INSTANCE.saveUpdateTime(pairBean.uuid + "_time", System.currentTimeMillis());
        // Ends whichever statistic initStat started, then clears configuring so it is recorded
        // only once.
        if (configuring.get()) {
            BleConfigStatHelper.INSTANCE.configStatSuccess(pairBean.uuid, pairBean.productId);
            configuring.set(false);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(pairBean.uuid, pairBean.productId);
        }
        synchronized (connectListeners) {
            List<BleDeviceReporter> listeners = new ArrayList<>(connectListeners);
            for (BleDeviceReporter listener : listeners) {
                listener.onDeviceUpdated(pairBean.uuid, data);
                listener.onDpChanged(pairBean.devId, "CONNECTED");
            }
            listeners.clear();
        }
    }

    /**
     * Sets status to DISCONNECTED first, so later isConfiguring() checks in cloud callbacks drop
     * their results.
     */
    private void notifyConfigError(int code, String msg) {
        L.e(LOG_TAG, "notifyConfigError  code = " + code + ", msg = " + msg + ", listener size = " + connectListeners.size());
        handler.removeMessages(111);
        handler.removeMessages(121);
        logDebug("onErrorPrint() called with: code = [" + code + "], disconnect address = " + pairBean.address);
        connectStatus.set(STATUS_DISCONNECTED);
        if (configuring.get()) {
            BleConfigStatHelper.INSTANCE.configStatFail(pairBean.uuid, pairBean.productId, code, msg);
            configuring.set(false);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatFail(pairBean.uuid, pairBean.productId, code, msg);
        }
        // A direct-connect failure is reported as 206 whatever the cause: for example, timeout 111
        // with directly true gives listeners mapToDpCode(206), while msg still describes 111.
        if (pairBean.directly) {
            pairBean.directly = false;
            code = 206;
            logDebug("onErrorPrint() CONNECT_DIRECTLY_ERROR  raw msg = [" + msg + "], disconnect address = " + pairBean.address);
        }

        synchronized (connectListeners) {
            List<BleDeviceReporter> listeners = new ArrayList<>(connectListeners);
            for (BleDeviceReporter listener : listeners) {
                listener.onDpReported(pairBean.devId, pairBean.uuid, pairBean.devName, pairBean.isForce, BleStatusCodes.mapToDpCode(code), msg, configError);
                listener.onDpChanged(pairBean.devId, "CONNECT_BREAK");
            }
            listeners.clear();
        }
        configError = null;
    }

    /**
     * An empty payload is only logged; no listener is called.
     */
    private void notifyDpStatus(String dps) {
        if (!TextUtils.isEmpty(dps)) {
            synchronized (dpListeners) {
                List<BleNotifyListener> listeners = new ArrayList<>(dpListeners);
                for (BleNotifyListener bleDpListener : listeners) {
                    bleDpListener.onDpUpdate(dps);
                }
            }
        } else {
            L.e(LOG_TAG, "notifyDpStatusReport parse fault or listener is null." + dps);
        }
    }

    private void notifyConnecting() {
        synchronized (connectListeners) {
            List<BleDeviceReporter> listeners = new ArrayList<>(connectListeners);
            for (BleDeviceReporter listener : listeners) {
                listener.onDpChanged(pairBean.devId, "CONNECTING");
            }
        }
    }

    /**
     * Records which characteristics exist as bits: 2b10=1, 2b11=2, 2b12=4, 2b24=8. For example,
     * services holding 2b10, 2b11 and 2b24 give 11; 11 & 3 == 3, so notify setup goes on, and
     * enableOtaNotify later sees bit 8. With only 2b10 and 2b12 the value is 5; 5 & 3 == 1, so 201
     * is posted.
     */
    private void discoverServices(List<BleGattService> data) {
        L.d(LOG_TAG, "discoverServices...");
        discoveredFlags = 0;
        for (BleGattService datum : data) {
            for (BleGattCharacter character : datum.getCharacters()) {
                if (character.getUuid().equals(BleUuids.characteristicUuid2b10)) {
                    discoveredFlags |= 1;
                } else if (character.getUuid().equals(BleUuids.characteristicUuid2b11)) {
                    discoveredFlags |= 2;
                } else if (character.getUuid().equals(BleUuids.characteristicUuid2b12)) {
                    discoveredFlags |= 4;
                } else if (character.getUuid().equals(BleUuids.characteristicUuid2b24)) {
                    discoveredFlags |= 8;
                }
            }
        }
        // both the notify and the write characteristic are required
        if ((discoveredFlags & 3) == 3) {
            L.d(LOG_TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE");
            // The 200 ms delay puts a gap between discovery and the first notify request.
            handler.sendEmptyMessageDelayed(202, 200L);
        } else {
            L.d(LOG_TAG, "initRemoteDeviceData ... data error.");
            handler.sendEmptyMessage(201);
        }
    }

    /**
     * Runs only from the link listener. An OTA running at that moment is failed first, then status
     * becomes DISCONNECTED, which stops this from running twice for one link loss.
     */
    private void notifyDisconnect2() {
        L.d(LOG_TAG, "notifyDisconnect() called size = " + connectListeners.size());
        logDebug("notifyDisconnect() called size = " + connectListeners.size());
        handler.removeMessages(111);
        handler.removeMessages(121);
        if (upgrading.get()) {
            onUpgradeFail();
        }
        connectStatus.set(STATUS_DISCONNECTED);
        synchronized (connectListeners) {
            List<BleDeviceReporter> listeners = new ArrayList<>(connectListeners);
            for (BleDeviceReporter listener : listeners) {
                listener.onStatusChanged(pairBean.devId, pairBean.uuid, pairBean.devName, false);
                listener.onDpChanged(pairBean.devId, "CONNECT_BREAK");
            }
            listeners.clear();
        }
    }

    /**
     * Devices without 2b24 skip the OTA notify and go straight to the pairing stage (205);
     * otherwise 205 is posted only once that subscription succeeds.
     */
    private void enableOtaNotify() {
        if ((discoveredFlags & 8) != 0) {
            BluetoothClientHolder.getInstance()
                    .getClient()
                    .notify(pairBean.address, BleUuids.serviceUuid1920Alias, BleUuids.characteristicUuid2b24,
                            otaNotifyResponse);
        } else {
            handler.sendEmptyMessage(205);
        }
    }

    /**
     * Data from the OTA characteristic goes to the same subclass onDataNotify as normal data; a
     * failed subscription posts 203.
     */
    public BleNotifyResponse otaNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            onDataNotify(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                handler.sendEmptyMessage(205);
            } else {
                handler.sendEmptyMessage(203);
            }
        }
    };

    /**
     * Success here posts 204, which sets up the OTA notify, so the two subscriptions are always
     * made in this order.
     */
    public BleNotifyResponse dataNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID uuid, byte[] data) {
            onDataNotify(service, uuid, data);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                handler.sendEmptyMessage(204);
            } else {
                handler.sendEmptyMessage(203);
            }
        }
    };

    /**
     * Does nothing without a devId; the result of uploading dv, pv and mv is only logged and
     * changes no state.
     */
    private void updateFirmwareInfo() {
        if (pairBean.devId == null) {
            return;
        }
        deviceApi.updateDevice(pairBean.devId, pairBean.dv, pairBean.pv, pairBean.mv, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(LOG_TAG, "firmwareUpgradeInfoUpdate onFailure code = " + businessResponse.getErrorCode() +
                        ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(LOG_TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
            }
        });
    }

    /**
     * Three paths all end in activation (104): reuse oldDevId as devId, go straight on for a bound
     * shared device, or register with the cloud and take the devId it returns. Registration
     * failure posts 103.
     */
    private void bindOrRegisterDevice() {
        if (!TextUtils.isEmpty(pairBean.oldDevId)) {
            pairBean.devId = pairBean.oldDevId;
            sendMessage(104);
        } else if (pairBean.isShare && pairBean.isBind) {
            sendMessage(104);
        } else {
            deviceApi.registerDevice(pairBean.newAuthKey, pairBean.uuid,
                    pairBean.authKey, pairBean.productId, pairBean.address, new Business.ResultListener<BLERegisterBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String errorMsg) {
                            L.e(LOG_TAG, "error msg " + businessResponse.getErrorMsg());
                            logDebug("[register]error msg " + businessResponse.getErrorMsg());
                            sendMessage(103);
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                            L.i(LOG_TAG, "onSuccess: mVirtualDevId = " + bleRegisterBean.getDevId());
                            logDebug("[register]onSuccess devId =  " + bleRegisterBean.getDevId());
                            // The callback may come after a timeout or error; leaving a
                            // non-CONFIGURING status unchanged keeps a stale devId from being
                            // written.
                            if (!isConfiguring()) {
                                return;
                            }
                            pairBean.devId = bleRegisterBean.getDevId();
                            sendMessage(104);
                        }
                    });
        }
    }

    /**
     * Clears configError so a business error from an earlier try is not reported with this one.
     */
    private void activeDevice() {
        L.i(LOG_TAG, "active() called mVirtualDevId = " + pairBean.devId + ", authkey = " + MD5Util.md5AsBase64For16(pairBean.authKey) + ",productId = " + pairBean.productId);
        configError = null;
        deviceApi.activateDevice(pairBean.newAuthKey, pairBean.devId,
                pairBean.authKey, pairBean.productId, pairBean.pv, pairBean.dv, pairBean.isShare, new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLEActiveBean bleActiveBean, String errorMsg) {
                        L.e(LOG_TAG, "error code = " + bizResponse.getErrorCode() + "msg = " + bizResponse.getErrorMsg());
                        logDebug("[active]error msg " + bizResponse.getErrorMsg());
                        // Any failure other than NOT_EXISTS or DEVICE_HAS_RESET_FACTORY ends
                        // pairing with 105. For those two codes, a saved oldDevId is cleared and
                        // 102 re-runs bindOrRegisterDevice, so the next try registers afresh; 105
                        // is posted if none was saved.
                        if (!TextUtils.equals(bizResponse.getErrorCode(), "NOT_EXISTS")
                                && !TextUtils.equals(bizResponse.getErrorCode(), "DEVICE_HAS_RESET_FACTORY")) {
                            sendMessage(105);
                        } else if (!TextUtils.isEmpty(pairBean.oldDevId)) {
                            pairBean.oldDevId = "";
                            sendMessage(102);
                        } else {
                            sendMessage(105);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, BLEActiveBean bleActiveBean, String s) {
                        if (!isConfiguring()) {
                            return;
                        }
                        String errorCode = bleActiveBean.getErrorCode();
                        // An error code inside a successful response means the cloud refused
                        // activation; its details are kept in configError for the 114 report.
                        if (!TextUtils.isEmpty(errorCode)) {
                            configError = new ConfigErrorBean();
                            configError.devId = bleActiveBean.getDevId();
                            configError.errorCode = bleActiveBean.getErrorCode();
                            configError.errorMsg = bleActiveBean.getErrorMsg();
                            configError.iconUrl = bleActiveBean.getIconUrl();
                            configError.name = bleActiveBean.getName();
                            sendMessage(114);
                        } else {
                            // Only the first six characters of the local key become the login key;
                            // needUnbind is set so a later failure removes this newly activated
                            // device.
                            String loginKey = bleActiveBean.getLocalKey().substring(0, 6);
                            logDebug("[active] active mLoginKey " + MD5Util.md5AsBase64For16(loginKey));
                            pairBean.loginKey = loginKey;
                            needUnbind = true;
                            BleCacheUploader.upload(pairBean.devId);
                            sendMessage(106);
                        }
                    }
                });
    }

    /**
     * On success the name is updated when data is present, the device is added to the current home
     * and 117 finishes pairing; an error posts 116.
     */
    private void queryDevice() {
        ModuleBusiness.INSTANCE
                .queryDev(pairBean.devId, new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean data) {
                        if (null != data) {
                            pairBean.devName = data.name;
                        }
                        HomeDeviceHelper.addDevice(TuyaBleManager.INSTANCE.getHomeId(), pairBean.devId);
                        sendMessage(117);
                    }

                    @Override
                    public void onError(String code, String error) {
                        sendMessage(116);
                    }
                });
    }

    /**
     * Clears the flag before the request, so each activation gives at most one removal; the result
     * is only logged.
     */
    private void unbindDevice() {
        if (needUnbind) {
            needUnbind = false;
            ModuleBusiness.INSTANCE
                    .removeDevice(pairBean.devId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(LOG_TAG, "unbind onError() called with: code = [" + code + "], error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.d(LOG_TAG, "unbind onSuccess: ");
                        }
                    });
        }
    }

    /**
     * retry starts at 0 and each failure calls again with retry + 1 while retry < 3, so there are
     * at most four tries (retries 0 to 3). Only the last outcome reaches the queue: true on the
     * first success, false after the fourth failure.
     */
    private void writeNoResponseWithRetry(int retry, UUID serviceUuid, UUID characterUuid, byte[] data) {
        BluetoothClientHolder.getInstance().getClient()
                .writeNoRsp(pairBean.address, serviceUuid, characterUuid, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.i(LOG_TAG, "onResponse: code = " + code);
                        if (code == 0) {
                            requestQueue.notifyResult(true);
                        } else if (retry < 3) {
                            L.e(LOG_TAG, "writeNoResponse() called with: retry = [" + retry + "], service = [" + serviceUuid + "], character = [" + characterUuid + "], frame = [" + HexUtils.toHexString(data) + "]");
                            writeNoResponseWithRetry(retry + 1, serviceUuid, characterUuid, data);
                        } else {
                            requestQueue.notifyResult(false);
                        }
                    }
                });
    }

    /**
     * Stores the mode, info and listener first; the upgrade starts when 301 is handled on the main
     * thread.
     */
    public void startUpgrade(int mode, String upgradeInfo, OnBleUpgradeListener listener) {
        this.upgradeMode = mode;
        this.upgradeInfo = upgradeInfo;
        this.upgradeListener = listener;
        sendMessage(301);
    }

    private void handleStateAction(int state) {
        switch (state) {
            case STATUS_DISCONNECTED:
                onDisconnected();
                break;
            case STATUS_CONFIGURING:
                // Arms the 10 s pairing-stage timeout before handing control to the subclass;
                // messages 101, 102 and 117 cancel it.
                handler.sendEmptyMessageDelayed(121, STAGE_TIMEOUT_MS);
                onPairingStart();
                break;
            case STATUS_CONNECTED:
                onConfigSuccess();
                break;
            case STATUS_OTA:
                // A second start during an OTA is dropped without calling the new listener.
                if (upgrading.get()) {
                    L.e(LOG_TAG, "already in ota ing");
                    return;
                }
                handler.sendEmptyMessageDelayed(307, 2 * OTA_TIMEOUT_MS);
                upgrading.set(true);
                // BLOCK holds back queued requests during the upgrade; onUpgradeFail and
                // onUpgradeSuccess set NORMAL again.
                requestQueue.setLevel(XRequest.Level.BLOCK);
                startOta();
                break;
            default:
                break;
        }
    }

    /**
     * Registered for the address in setTargetInfo and removed in release. Status 32 counts as a
     * link loss only when no connect is waiting for an answer and the status is not already
     * DISCONNECTED.
     */
    public final BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String address, int status) {
            L.i(LOG_TAG, "onConnectStatusChanged mac " + address + " mStatus " + status
                    + ", isConnect = " + connected
                    + ", mStatus = " + connectStatus.get()
                    + ", this " + this);
            logDebug("onConnectStatusChanged mac " + address + " mStatus " + status + ", isConnect = " + connected
                    + ", mStatus = " + connectStatus.get() + ", this " + this);
            if (status == 32 && !connected
                    && connectStatus.get() != STATUS_DISCONNECTED) {
                notifyDisconnect2();
            }
        }
    };

    /**
     * Bit mask filled by discoverServices and read by enableOtaNotify; it is reset on each
     * discovery.
     */
    public int discoveredFlags = 0;
    /**
     * Set only when activation succeeds; tells unbindDevice to remove the device from the cloud on
     * a later error.
     */
    public boolean needUnbind = false;

    @Override
    public int getDeviceType() {
        return pairBean.deviceType;
    }

    @Override
    public String getDevId() {
        return pairBean.devId;
    }

    @Override
    public String getDevName() {
        return pairBean.devName;
    }

    /**
     * Goes through message 207, so the disconnect is handled as an error report with directly
     * cleared.
     */
    @Override
    public void disconnect() {
        handler.sendEmptyMessage(207);
    }

    /**
     * Overwrites every pairing field, clears oldDevId and marks the device paired when deviceId is
     * non-empty. It registers the link listener for the new address but does not remove the one
     * for an earlier address.
     */
    @Override
    public void setTargetInfo(boolean directly, boolean force, String address, int type, String secret, String deviceId, String uuid, String productId, String localName, boolean paired, boolean isShare, Map<String, Object> configInfo) {
        pairBean.directly = directly;
        pairBean.isForce = force;
        pairBean.address = address;
        pairBean.deviceType = type;
        pairBean.loginKey = secret;
        pairBean.devId = deviceId;
        pairBean.isPaired = !TextUtils.isEmpty(deviceId);
        pairBean.uuid = uuid;
        pairBean.productId = productId;
        pairBean.devName = localName;
        pairBean.oldDevId = "";
        pairBean.isBind = paired;
        pairBean.isShare = isShare;
        BluetoothClientHolder.getInstance()
                .getClient()
                .registerConnectStatusListener(pairBean.address, connectStatusListener);
    }

    /**
     * Can report error 209 as a side effect before reading the status, when the GATT link has
     * dropped without notice.
     */
    @Override
    public boolean isConnected() {
        reconnectIfNeeded();
        return connectStatus.get() == STATUS_CONNECTED;
    }

    @Override
    public boolean isConfiguring() {
        return connectStatus.get() == STATUS_CONFIGURING;
    }

    @Override
    public long getLastActiveTime() {
        return lastConnectTime;
    }

    @Override
    public void addConnectListener(BleDeviceReporter listener) {
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    /**
     * Always returns 0; the RSSI and whether code was 0 reach rssiListener later, and a null
     * listener drops the result.
     */
    @Override
    public int readRssi(BleRssiListener rssiListener) {
        BluetoothClientHolder.getInstance()
                .getClient()
                .readRssi(pairBean.address, new BleReadRssiResponse() {
                    @Override
                    public void onResponse(int code, Integer data) {
                        if (rssiListener != null) {
                            rssiListener.onResult(code == 0, data);
                        }
                    }
                });
        return 0;
    }

    @Override
    public void resetDpReporter() {
        dpReporter.clearDps();
    }

    /**
     * Handled as error code 113 through reportError, which disconnects and unbinds an activated
     * device.
     */
    @Override
    public void stopConfig() {
        handler.sendEmptyMessage(113);
    }

    /**
     * Returns true once the write is handed to the client, not when it ends; the write result goes
     * to the request queue. False means an empty address, a null UUID or no GATT link, and then
     * the queue gets no result.
     */
    @Override
    public boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] data) {
        L.v(LOG_TAG, "writeFrame frame =[" + HexUtils.toHexString(data) + "],character = " + characterUuid);
        if (!TextUtils.isEmpty(pairBean.address)
                && serviceUuid != null
                && characterUuid != null) {
            if (!isGattConnected()) {
                return false;
            }
            BluetoothClientHolder.getInstance().getClient()
                    .write(pairBean.address, serviceUuid, characterUuid, data, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            L.i(LOG_TAG, "onResponse: code = " + code);
                            logDebug("writeFrame frame =[" + HexUtils.toHexString(data) + "] response code = " + code);
                            requestQueue.notifyResult(code == 0);
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Requests without a service go to the primary service and the 2b11 write characteristic. The
     * link check runs after enqueueing, so a dropped link reports 209 while the request waits in
     * the queue.
     */
    public void sendRequest(XRequest request) {
        if (request.getServiceUuid() == null) {
            request.setServiceUuid(BleUuids.serviceUuidPrimary);
            request.setCharacteristicUuid(BleUuids.characteristicUuid2b11);
        }
        requestQueue.enqueue(request);
        reconnectIfNeeded();
    }

    /**
     * Same checks and return meaning as writeFrame, but the write uses the retrying no-response
     * path.
     */
    @Override
    public boolean writeFrameNoResponse(UUID serviceUuid, UUID characterUuid, byte[] data) {
        L.v(LOG_TAG, "writeFrameNoResponse frame =[" + HexUtils.toHexString(data) + "],character = " + characterUuid);
        if (!TextUtils.isEmpty(pairBean.address)
                && serviceUuid != null
                && characterUuid != null) {
            if (!isGattConnected()) {
                return false;
            }
            writeNoResponseWithRetry(0, serviceUuid, characterUuid, data);
            return true;
        }
        return false;
    }

    @Override
    public BLEDpResponseBean getDpResponse() {
        return dpReporter.getDpResponse();
    }

    /**
     * Null or empty payloads are dropped; each listener gets the same array reference.
     */
    public void dispatchReceive(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (dataListeners) {
            List<OnBleDataTransferListener> listeners = new ArrayList<>(dataListeners);
            for (OnBleDataTransferListener dataTransferListener : listeners) {
                dataTransferListener.onReceive(data);
            }
        }
    }
}
