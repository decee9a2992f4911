/*
 * Runs Wi-Fi provisioning for a device over BLE, then serves as that device's BLE control channel
 * for data points, raw data, time sync, unbind and reset. connect() arms a timeout message and
 * calls startConfig, which reads the Wi-Fi credentials from pairBean.params and opens the link. A
 * successful link posts a message that sends the Wi-Fi info; the device's replies arrive in
 * onBusinessRet and are turned into handler messages. Once the device has the credentials, a cloud
 * poll keyed by the token repeats until the device shows up online, then success is announced.
 * Every step runs through the shared handler and the shared configStatus, and every failure ends
 * in notifyConfigError.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.analysis.BleWifiStatHelper;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.packet.bean.DataTransferRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SendWiFiInfoRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiConfigResultRep;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙 Wi-Fi 配网设备控制器
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WifiV2Controller extends BaseController implements Handler.Callback, BleControlApi {

    public static final String LOG_TAG = "tyble_WifiV2Controller";

    /**
     * Armed as message 111 by connect(). If neither the success path nor the error path clears the
     * handler within 100 s, handleMessage reports error 111.
     */
    public static final long CONFIG_TIMEOUT_MS = 100000L;

    /**
     * DELAY_LONG_MS is the wait before the first cloud poll after the Wi-Fi info is accepted.
     * DELAY_SHORT_MS spaces each later poll after a failure, an offline device or an empty result.
     */
    public static final long DELAY_LONG_MS = 4000L;
    public static final long DELAY_SHORT_MS = 2000L;

    /**
     * Values for configStatus. The usual path is IDLE, then CONNECTING in startConfig, then
     * CONNECTED on message 407, then WAIT_ONLINE, and it ends at CONFIG_SUCCESS or ERROR.
     * CONNECTING and WAIT_ONLINE count as "configuring" and block a second connect().
     */
    public static final int STATUS_IDLE = 10;
    public static final int STATUS_CONNECTING = 11;
    public static final int STATUS_CONFIG_SUCCESS = 12;
    public static final int STATUS_ERROR = 13;
    public static final int STATUS_WAIT_ONLINE = 14;
    public static final int STATUS_CONNECTED = 15;

    /**
     * Copy-on-write lists, so every notify loop walks a fixed snapshot even if a listener is added
     * or removed meanwhile. The add methods reject null and duplicates.
     */
    public final List<BleDeviceReporter> configListeners = new CopyOnWriteArrayList<>();
    public final List<BleNotifyListener> dpListeners = new CopyOnWriteArrayList<>();
    public final List<OnBleDataTransferListener> dataTransferListeners = new CopyOnWriteArrayList<>();

    /**
     * Provisioning credentials. startConfig copies them from pairBean.params, and sendWifiInfo
     * sends them. The token is also the cloud poll key and the stats key.
     */
    public String token = "";
    public String password = "";
    public String mac = "";
    public String ssid = "";

    /**
     * Read by several asynchronous callbacks to decide whether they still matter. isConfigFinished
     * treats SUCCESS and ERROR as terminal.
     */
    public int configStatus = STATUS_IDLE;
    /**
     * Set whenever the device sends a command-34 result. disconnectAfterConnected reconnects only
     * while this is still false.
     */
    public boolean configResultReceived = false;
    /**
     * True only for a provisioning run, meaning pairBean.isNoConfig() held in startConfig. It
     * gates the stats calls and the disconnect after success, and it is cleared the first time
     * either outcome is reported, so stats are recorded once.
     */
    public boolean isConfiguring = false;
    /**
     * Start of the provisioning run in milliseconds. It is used to report the elapsed whole
     * seconds on success.
     */
    public long configStartTime = 0;
    /**
     * Shares this controller's handler. notifyConfigSuccess binds it to the device address and id,
     * and incoming data-point reports update it.
     */
    public BleDpsCache dpReporter = new BleDpsCache(handler);


    /**
     * Every cloud callback checks this first, so a reply that arrives after success or error
     * cannot restart polling or report a second outcome.
     */
    private boolean isConfigFinished() {
        return configStatus == STATUS_CONFIG_SUCCESS || configStatus == STATUS_ERROR;
    }

    private void fetchDeviceByToken() {
        // Tokens of 10 or more characters are reduced to characters 2 through 9. For example,
        // "AB12345678XY" gives "12345678". Shorter tokens are sent whole.
        String shortToken = token.length() >= 10 ? token.substring(2, 10) : token;
        configApi.listDeviceToken(
                shortToken,
                new Business.ResultListener<ConfigDevResp>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ConfigDevResp deviceResp, String s) {
                        // A late reply after the run has ended is dropped.
                        if (isConfigFinished()) {
                            return;
                        }

                        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token_failure");

                        // Any error code other than "EXPIRE" retries the poll after 2 s through
                        // message 403. "EXPIRE" posts message 406 at once, which reportErrorCode
                        // turns into a failure.
                        if (!TextUtils.equals(businessResponse.getErrorCode(), "EXPIRE")) {
                            handler.sendEmptyMessageDelayed(403, DELAY_SHORT_MS);
                        } else {
                            handler.sendEmptyMessage(406);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ConfigDevResp deviceResp, String s) {
                        if (isConfigFinished()) {
                            return;
                        }

                        // A null list is treated as empty, so it falls into the retry branch
                        // instead of throwing.
                        List<GwDevResp> devResps = deviceResp.getSuccessDevices();
                        if (devResps == null) {
                            devResps = new ArrayList<>();
                        }

                        logDebug("onSuccess: devResps size= " + devResps.size());
                        // Only the first returned device is examined. If it is online, its details
                        // are fetched. If it is offline, or nothing came back, the poll repeats
                        // every 2 s until success or the 100 s timeout.
                        if (devResps.size() > 0) {
                            if (devResps.get(0).isOnline) {
                                logDebug("onSuccess: isOnline = true");
                                updateDevice(devResps.get(0).getId());
                            } else {
                                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("online");
                                handler.sendEmptyMessageDelayed(403, DELAY_SHORT_MS);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(403, DELAY_SHORT_MS);
                        }
                    }
                }
        );
    }

    /**
     * Second cloud step: fetches the full device record for the id found by the token poll, fills
     * pairBean from it, and hands off to the success path.
     */
    private void updateDevice(final String devId) {
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device");

        ModuleBusiness.INSTANCE.queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onError(String s, String s1) {
                // A failure after the run has ended is ignored. Otherwise the token poll starts
                // over, not just this query.
                if (isConfigFinished()) {
                    return;
                }

                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device_failure");

                handler.sendEmptyMessageDelayed(403, DELAY_SHORT_MS);
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (isConfigFinished()) {
                    return;
                }

                pairBean.devId = deviceBean.devId;
                pairBean.devName = deviceBean.name;
                String localKey = deviceBean.localKey;
                // The login key keeps only its first 6 characters when it has at least 6. For
                // example, a 16-character key becomes its first 6, while a null or shorter key is
                // stored unchanged.
                if (localKey != null && localKey.length() >= 6) {
                    localKey = localKey.substring(0, 6);
                }
                pairBean.loginKey = localKey;
                // Registers the device id under the current home before success is announced.
                HomeDeviceHelper.addDevice(TuyaBleManager.INSTANCE.getHomeId(), pairBean.devId);
                // Success is posted instead of called directly, so notifyConfigSuccess runs on the
                // handler thread like every other state change.
                handler.sendEmptyMessage(405);
            }
        });
    }

    /**
     * 激活成功，通知监听者
     */
    private void notifyConfigSuccess() {
        logDebug("notifyConfigSuccess , listener size = " + configListeners.size());
        // Recorded as the last activity time, which getLastActiveTime returns.
        lastUpdateTime = System.currentTimeMillis();
        // Clears every pending message, including the 100 s timeout and any queued 403 poll, so
        // neither can fire after success.
        handler.removeCallbacksAndMessages(null);
        configStatus = STATUS_CONFIG_SUCCESS;

        // From here on, data-point reports are tied to this address and device id.
        dpReporter.bindDevice(pairBean.address, pairBean.devId);

        //如果是配网连接成功，就断开设备
        if (isConfiguring) {
            isConfiguring = false;
            // Only a provisioning run drops the link here. A plain reconnect of an already
            // configured device keeps it open for control.
            BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);

            BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(true, "");

            // Elapsed time in whole seconds since startConfig. For example, 25,300 ms gives 25.
            int configTime = (int) (System.currentTimeMillis() - configStartTime) / 1000;
            BleWifiStatHelper.INSTANCE.onConfigStatEventSuccess(token, configTime, true);
        }

        synchronized (configListeners) {
            // Listeners get the uuid and the device bean looked up by the id just stored in
            // pairBean.
            List<BleDeviceReporter> iControlCallbackList = new ArrayList<>(configListeners);
            for (BleDeviceReporter statusListener : iControlCallbackList) {
                statusListener.onDeviceUpdated(pairBean.uuid, ModuleBusiness.INSTANCE.getDeviceBean(pairBean.devId));
            }
            iControlCallbackList.clear();
        }
    }


    /**
     * Used when a non-provisioning link drops. Only the timeout message is removed, and other
     * pending messages stay queued.
     */
    private void notifyDisconnect() {
        L.d(LOG_TAG, "notifyDisconnect() called size = " + configListeners.size());
        logDebug("notifyDisconnect() called size = " + configListeners.size());
        handler.removeMessages(111);
        // With status ERROR, isConnected() returns false and connect() is allowed again.
        configStatus = STATUS_ERROR;

        synchronized (configListeners) {
            List<BleDeviceReporter> iControlCallbackList = new ArrayList<>(configListeners);
            for (BleDeviceReporter statusListener : iControlCallbackList) {
                // The false flag tells each listener the device went offline.
                statusListener.onStatusChanged(pairBean.devId, pairBean.uuid, pairBean.devName, false);
            }
            iControlCallbackList.clear();
        }
    }

    /**
     * 设置等待在线
     * 等待4S后再激活
     */
    private void setWaitingForOnline() {
        // Reached both from the successful write in sendWifiInfo and from message 401, the
        // device's own acceptance.
        configStatus = STATUS_WAIT_ONLINE;
        // Removing any queued poll first keeps only one poll chain running when both paths fire.
        handler.removeMessages(403);
        handler.sendEmptyMessageDelayed(403, DELAY_LONG_MS);
    }


    /**
     * 查询设备状态
     */
    private void sendDeviceStatusQuery() {
        // Command 3 with an empty payload. Its reply, handled in onBusinessRet, is only logged.
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(3)
                .setData(new byte[0])
                .setLength(0)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }


    private void sendWifiInfo() {
        // Payload for command 33 is a JSON object with ssid, pwd and token. mac is added only when
        // it is non-empty, and a null mac from params is omitted too.
        Map<String, Object> wifiInfoMap = new HashMap<>();
        wifiInfoMap.put("ssid", ssid);
        wifiInfoMap.put("pwd", password);
        wifiInfoMap.put("token", token);
        if (!TextUtils.isEmpty(mac)) {
            wifiInfoMap.put("mac", mac);
        }

        // The JSON text is converted to bytes before it is combined and framed.
        byte[] pwdData = StringBytesConverter.toBytes(JSON.toJSONString(wifiInfoMap));
        byte[] secretData = new byte[]{(byte) 0x00};

        byte[] xorResult = ByteUtils2.xorBytes(pwdData, secretData);
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(33)
                .setData(xorResult)
                .setLength(xorResult.length)
                .setKey(getSecretByType(2))
                .setTimeout(2)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    // Only the BLE write is confirmed here, not that the device joined Wi-Fi. The
                    // cloud poll that follows decides that.
                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                        setWaitingForOnline();
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    /**
     * Answers the device's command-34 result with a one-byte payload. onBusinessRet sends it
     * before mapping the result type.
     */
    private void sendConfigResultAck() {
        byte[] data = new byte[]{(byte) 0x00};

        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(34)
                .setData(data)
                .setLength(data.length)
                .setKey(getSecretByType(2))
                .setTimeout(2)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    private void startConfig() {
        // Set first, so a connect() arriving while this run starts is rejected by its guard.
        configStatus = STATUS_CONNECTING;

        cancelConfig();

        isConfiguring = false;
        // Only a provisioning pairing reads credentials and starts stats. Otherwise the method
        // just reconnects.
        if (pairBean.isNoConfig()) {
            isConfiguring = true;
            String ssid = "";
            String password = "";
            String token = "";
            String mac = "";
            if (pairBean.params != null) {
                ssid = (String) pairBean.params.get("ssid");
                password = (String) pairBean.params.get("password");
                token = (String) pairBean.params.get("token");
                mac = (String) pairBean.params.get("mac");
            }

            // Without an ssid or a token, no connection is attempted. Message 400 reports the
            // error, and the status stays CONNECTING until that message is handled.
            if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(token)) {
                handler.sendEmptyMessage(400);
                return;
            }

            // A null password becomes an empty string, so the JSON always carries a pwd field.
            password = password == null ? "" : password;

            // The locals shadow the fields, so the values are copied explicitly for sendWifiInfo
            // and the cloud poll.
            this.token = token;
            this.ssid = ssid;
            this.password = password;
            this.mac = mac;

            configStartTime = System.currentTimeMillis();
            BleWifiStatHelper.INSTANCE.startBleWifiConfigRecord(this.token, true);
            BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token");
            BleWifiStatHelper.INSTANCE.onConfigStatEventStart(this.token, true);

        }

        // Cleared before each new connection, so disconnectAfterConnected judges only this run.
        configResultReceived = false;
        connect(new BaseController.ConnectCallback() {
            @Override
            public void onConnectFail(String code, String msg) {
                L.d(LOG_TAG, "onConnectFail() called with: msg = [" + msg + "]");
                // A link failure ends the run through the common error path, which also clears the
                // timeout.
                notifyConfigError(code, msg);
            }

            @Override
            public void onConnectSuccess() {
                L.d(LOG_TAG, "onConnectSuccess() called");
                // A provisioning run posts 407, which sets CONNECTED and sends the Wi-Fi info. An
                // already configured device is reported connected at once and then asked for its
                // status.
                if (pairBean.isNoConfig()) {
                    handler.sendEmptyMessage(407);
                } else {
                    notifyConfigSuccess();
                    sendDeviceStatusQuery();
                }
            }
        });
    }

    @Override
    public String getDevId() {
        return pairBean.devId;
    }

    @Override
    public String getDevName() {
        return pairBean.devName;
    }

    @Override
    public void connect() {
        logDebug("connectDevice() called " + this + ",address = " + pairBean.address);
        // Repeated calls while configuring or waiting for online are ignored, so neither the
        // timeout nor the poll chain is reset. Any other status, including SUCCESS and ERROR,
        // starts a new run.
        if (configStatus == STATUS_CONNECTING || configStatus == STATUS_WAIT_ONLINE) {
            L.w(LOG_TAG, "connectOrRegisterDevice: already in connecting mConfigStatus = " + configStatus);
            return;
        }

        // Old timeouts and polls from an earlier run are dropped before the new 100 s timeout is
        // armed.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(111, CONFIG_TIMEOUT_MS);

        startConfig();
    }

    @Override
    public boolean isConfiguring() {
        // Same statuses as the guard in connect(). CONNECTED is not included.
        return configStatus == STATUS_CONNECTING || configStatus == STATUS_WAIT_ONLINE;
    }

    @Override
    public int getDeviceType() {
        return pairBean.deviceType;
    }

    @Override
    public long getLastActiveTime() {
        return lastUpdateTime;
    }

    @Override
    public boolean isConnected() {
        // Checked lazily. If the status says success but the base link is down, the status is
        // changed to ERROR here, so later calls and connect() see it as disconnected.
        if (configStatus == STATUS_CONFIG_SUCCESS && !super.isConnected()) {
            configStatus = STATUS_ERROR;
        }
        return configStatus == STATUS_CONFIG_SUCCESS;
    }

    @Override
    public void disconnectAfterConnected() {
        logDebug("disconnectAfterConnected() called mConfigStatus = " + configStatus);
        // For a provisioning run, a drop while still waiting for the device to come online, with
        // no config result yet, triggers a reconnect so the device can still deliver its result
        // over BLE.
        if (pairBean.isNoConfig()) {
            if (configStatus == STATUS_WAIT_ONLINE && !configResultReceived) {
                connect(new BaseController.ConnectCallback() {
                    @Override
                    public void onConnectFail(String code, String msg) {
                        L.d(LOG_TAG, "onConnectFail() called with: msg = [" + msg + "]");
                    }

                    @Override
                    public void onConnectSuccess() {
                        L.d(LOG_TAG, "onConnectSuccess:  mConfigStatus =  " + configStatus);

                        // By the time the reconnect completes, the run may have moved on to
                        // success or error. In that case the new link is no longer needed and is
                        // closed.
                        if (configStatus != STATUS_WAIT_ONLINE) {
                            BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);
                        }
                    }
                });
            }
        } else {
            // For a configured device, a drop means it went offline.
            notifyDisconnect();
        }
    }

    @Override
    public void onDeviceReset() {
        super.onDeviceReset();
        // Reported as error code 1 through the status-code tables. isConfiguring decides whether
        // stats are closed.
        notifyConfigError(BleStatusCodes.mapToDpCode(1), BleStatusCodes.describeWithHint(1));
    }

    
    @Override
    public boolean handleMessage(Message msg) {
        // Every state change of the run arrives here on the handler thread, so configStatus is
        // changed in one place at a time.
        logDebug("handleMessage: msg.what = " + msg.what + ", codeMsg = " + BleStatusCodes.describe(msg.what));

        switch (msg.what) {
            case 403:
                fetchDeviceByToken();
                break;
            case 407:
                // Marks the link as up before the credentials are written.
                configStatus = STATUS_CONNECTED;
                sendWifiInfo();
                break;
            case 405:
                notifyConfigSuccess();
                break;
            case 406:
                // 406 comes from an expired token in the cloud poll. Like the other error codes,
                // it disconnects and notifies through reportErrorCode.
                reportErrorCode(msg.what);
                break;
            case 111:
            case 112:
            case 400:
            case 402:
                reportErrorCode(msg.what);
                break;
            case 300:
                // msg.obj must be a Result. Its payload is turned into text for the data-point
                // listeners.
                notifyDpStatusReport(String.valueOf(((Result) msg.obj).getObj()));
                break;
            case 401:
                // 401 is posted when the device reports that it accepted the Wi-Fi info.
                setWaitingForOnline();
                break;
            // 409 to 414 correspond, in order, to config result types 1 to 6 from command 34.
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
                reportErrorCode(msg.what);
                break;
            default:
                // Unlisted codes, such as 207 from onPairTimeout, are left to the base controller,
                // whose return value is passed back.
                return super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void removeDpListener(BleNotifyListener notifyListener) {
        if (notifyListener != null)
            dpListeners.remove(notifyListener);
    }

    @Override
    public void onPairTimeout() {
        // Posted to the handler, and handled by the base controller's handleMessage.
        handler.sendEmptyMessage(207);
    }

    /**
     * callback must not be null, since both outcomes call it. Command 3 uses empty data with a 5 s
     * timeout.
     */
    @Override
    public void resetFactory(final IResultCallback callback) {
        L.d(LOG_TAG, "resetFactory() called with: iControlCallback = [" + callback + "]");
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(6)
                .setData(new byte[0])
                .setLength(0)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                        // A failed command is still treated as a reset, and the error is reported
                        // right after the callback.
                        callback.onError("error", e.getMessage());
                        onDeviceReset();
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                        callback.onSuccess();
                        // After success, the reset is processed 1 s later instead of at once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDeviceReset();
                            }
                        }, 1000);
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    @Override
    public void onBusinessRet(Ret ret) {
        L.w(LOG_TAG, "handlerBusinessRet: parse = " + ret);
        int dataType = ret.code;
        if (dataType == 33) {
            // For the Wi-Fi info command, a parse failure and a false status both end in message
            // 402. Only a true status moves on to waiting for online.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO parse error " + ret);
                handler.sendEmptyMessage(402);
            } else if (ret.reps instanceof SendWiFiInfoRep) {
                final boolean wiFiInfoRet = ((SendWiFiInfoRep) ret.reps).status;
                L.d(LOG_TAG, "dealWithResponse:FUN_SENDER_WIFI_INFO, sendStatus = " + wiFiInfoRet);
                if (wiFiInfoRet) {
                    handler.sendEmptyMessage(401);
                } else {
                    handler.sendEmptyMessage(402);
                }
            }
        } else if (dataType == 34) {
            // Set before the parse check, so even a malformed result stops
            // disconnectAfterConnected from reconnecting.
            configResultReceived = true;
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_RECEIVE_CONFIG_RESULT parse error " + ret);
            } else if (ret.reps instanceof WiFiConfigResultRep) {
                WiFiConfigResultRep resultRep = (WiFiConfigResultRep) ret.reps;
                final int result = resultRep.type;
                logDebug("dealWithResponse: FUN_RECEIVE_CONFIG_RESULT type = " + result);
                // The ack goes out first. A type outside 1 to 6 is acknowledged but posts nothing,
                // and the run waits for the poll or the timeout.
                sendConfigResultAck();
                if (result == 1) {
                    handler.sendEmptyMessage(409);
                } else if (result == 2) {
                    handler.sendEmptyMessage(410);
                } else if (result == 3) {
                    handler.sendEmptyMessage(411);
                } else if (result == 4) {
                    handler.sendEmptyMessage(412);
                } else if (result == 5) {
                    handler.sendEmptyMessage(413);
                } else if (result == 6) {
                    handler.sendEmptyMessage(414);
                }
            }
        } else if (5 == dataType) {
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_UNBIND parse error " + ret);
                return;
            }
            if (ret.reps instanceof UnbindRep) {
                final boolean unbindRet = ((UnbindRep) ret.reps).status;
                L.d(LOG_TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindRet);
                // An unbind reply posts 112, which disconnects and ends the run, and then the
                // outcome is uploaded.
                handler.sendEmptyMessage(112);

                if (unbindRet) {
                    reportUnbindResult(true, "");
                } else {
                    reportUnbindResult(false, "unbindRet = " + unbindRet);
                }
            }
        } else if (dataType == 6) {
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET parse error " + ret);
                return;
            }
            if (ret.reps instanceof ResetRep) {
                final boolean resetRet = ((ResetRep) ret.reps).status;
                L.d(LOG_TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + resetRet);
                // A reset reply is handled exactly like unbind: message 112, then an upload of the
                // status.
                handler.sendEmptyMessage(112);

                if (resetRet) {
                    reportUnbindResult(true, "");
                } else {
                    reportUnbindResult(false, "resetRet = " + resetRet);
                }
            }
        } else if (dataType == 2) {
            // Replies to data-point writes and status queries are only logged. publishDps reports
            // to its caller from the command callback instead.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_DPS parse error " + ret);
                return;
            }
            if (ret.reps instanceof DpsSendRep) {
                final boolean sendDpsRet = ((DpsSendRep) ret.reps).status;
                L.d(LOG_TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + sendDpsRet);
            }
        } else if (dataType == 3) {
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS parse error " + ret);
                return;
            }
            if (ret.reps instanceof DeviceStatusSendRep) {
                final boolean statusQueryRet = ((DeviceStatusSendRep) ret.reps).status;
                L.d(LOG_TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + statusQueryRet);
            }
        } else if (dataType == 32769) {
            // Each data-point report is acknowledged with the device's own sequence number, with a
            // failure flag when parsing failed. A good report is passed on to the cache with a
            // time of 0.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_RECEIVE_DP parse error " + ret);
                sendReportAck(32769, ret.sn, false);
            } else if (ret.reps instanceof DpsReportRep) {
                sendReportAck(32769, ret.sn, true);
                dpReporter.updateDpStatus(0, ((DpsReportRep) ret.reps).bleDpResponseBean);
            }
        } else if (dataType == 32771) {
            // Same as the plain report, except the cache receives the device-supplied dpTime.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP parse error " + ret);
                sendReportAck(32771, ret.sn, false);
            } else if (ret.reps instanceof TimeDpsReportRep) {
                sendReportAck(32771, ret.sn, true);
                dpReporter.updateDpStatus(((TimeDpsReportRep) ret.reps).dpTime, ((TimeDpsReportRep) ret.reps).bleDpResponseBean);
            }
        } else if (dataType == 32785) {
            // Both time requests go to queryServerTime with their code and sequence number, which
            // select the reply format.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_RECEIVE_TIME1_REQ parse error " + ret);
            } else if (ret.reps instanceof Time1ReqRep) {
                // 获取网络时间
                queryServerTime(ret.code, ret.sn);
            }
        } else if (dataType == 32786) {
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_RECEIVE_TIME2_REQ parse error " + ret);
            } else if (ret.reps instanceof Time2ReqRep) {
                // 获取网络时间
                queryServerTime(ret.code, ret.sn);
            }
        } else if (dataType == 35) {
            // Raw data from the device is passed to the data-transfer listeners.
            if (!ret.reps.success()) {
                L.e(LOG_TAG, "dealWithResponse:FUN_SENDER_DATA_TRANSFER parse error " + ret);
            } else if (ret.reps instanceof DataTransferRep) {
                byte[] dataTransferRet = ((DataTransferRep) ret.reps).value;
                notifyDataTransfer(dataTransferRet);
            }
        }

    }

    /**
     * Receives the text from message 300. An empty string is logged and not delivered.
     */
    private void notifyDpStatusReport(String result) {
        if (!TextUtils.isEmpty(result)) {
            synchronized (dpListeners) {
                List<BleNotifyListener> iControlCallbackList = new ArrayList<>(dpListeners);
                for (BleNotifyListener listener : iControlCallbackList) {
                    listener.onDpUpdate(result);
                }
            }
        } else {
            L.e(LOG_TAG, "notifyDpStatusReport parse fault or listener is null." + result);
        }
    }

    @Override
    public void removeDataTransferListener(OnBleDataTransferListener dataTransferListener) {
        if (dataTransferListener != null) {
            dataTransferListeners.remove(dataTransferListener);
        }
    }

    public void notifyDataTransfer(byte[] data) {
        // A null or empty payload is dropped without notifying anyone.
        if (data == null || data.length == 0) {
            return;
        }
        synchronized (dataTransferListeners) {
            List<OnBleDataTransferListener> dataTransferList = new ArrayList<>(dataTransferListeners);
            for (OnBleDataTransferListener dataTransferListener : dataTransferList) {
                dataTransferListener.onReceive(data);
            }
        }
    }

    /**
     * 上报解绑/重置结果
     */
    private void reportUnbindResult(boolean unbindRet, String errorMsg) {
        // Shared by the unbind and reset replies. The message is empty on success and carries the
        // failing status otherwise.
        BleCacheUploader.upload(pairBean.devId, unbindRet, errorMsg);
    }

    @Override
    public void addConnectListener(BleDeviceReporter statusListener) {
        // Null and an already registered listener are ignored, so each listener is notified once
        // per event.
        if (statusListener != null && !configListeners.contains(statusListener)) {
            configListeners.add(statusListener);
        }
    }


    @Override
    public void addDpListener(BleNotifyListener notifyListener) {
        if (notifyListener != null && !dpListeners.contains(notifyListener)) {
            dpListeners.add(notifyListener);
        }
    }


    @Override
    public BLEDpResponseBean getDpResponse() {
        return dpReporter.getDpResponse();
    }

    @Override
    public void setTargetInfo(boolean isWifiInfo, boolean isConfig, String deviceInfo, int deviceInfoFrom, String ssid,
                                 String password, String token, String macAddress, String originalToken, boolean isFilterWrongSSID, boolean isBleConfig, Map<String, Object> wifiInfoMap) {
        // Only the base config fields are forwarded. isWifiInfo and isConfig are not passed on.
        super.updateConfigInfo(deviceInfo, deviceInfoFrom, ssid, password, token, macAddress, originalToken, isFilterWrongSSID, isBleConfig, wifiInfoMap);
    }

    @Override
    public void onConfigCancelled() {
        super.onConfigCancelled();
        // A cancel is reported as error code 113 and stops the pending timeout and polls.
        notifyConfigError(BleStatusCodes.mapToDpCode(113), BleStatusCodes.describeWithHint(113));
    }

    /**
     * Entry point for every numeric error. It drops the BLE link first, then maps the number to a
     * code and message for the listeners.
     */
    private void reportErrorCode(int errorCode) {
        L.d(LOG_TAG, "onErrorPrint() called with: code = [" + errorCode + "], disconnect address = " + pairBean.address);
        BluetoothClientHolder.getInstance().getClient().disconnect(pairBean.address);
        notifyConfigError(BleStatusCodes.mapToDpCode(errorCode), BleStatusCodes.describeWithHint(errorCode));
    }

    private void notifyConfigError(String code, String msg) {
        logDebug("notifyConfigError() called with: code = [" + code + "], disconnect address = " + pairBean.address);
        // Clears the timeout and any polls, so nothing runs after the failure.
        handler.removeCallbacksAndMessages(null);
        configStatus = STATUS_ERROR;

        // Stats record a failure only for a provisioning run, and only once, because the flag is
        // cleared.
        if (isConfiguring) {
            isConfiguring = false;
            BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(false, code);
            BleWifiStatHelper.INSTANCE.onConfigStatEventFailure(token, code, true);
        }

        synchronized (configListeners) {
            List<BleDeviceReporter> iControlCallbackList = new ArrayList<>(configListeners);
            for (BleDeviceReporter statusListener : iControlCallbackList) {
                // Listeners receive the mapped code and message, plus the current errorCode value.
                statusListener.onDpReported(pairBean.devId, pairBean.uuid, pairBean.devName, pairBean.isForce, code, msg, errorCode);
            }
            iControlCallbackList.clear();
        }
        // The inherited errorCode is reset after each report, so the next report starts without
        // it.
        errorCode = null;
    }

    @Override
    public void startDataChannel(final DataChannelListener dataChannelListener) {
        // Data channels are not offered here. The listener is failed at once with -1.
        dataChannelListener.onFail(-1, "not support");
    }

    @Override
    public int readRssi(final BleRssiListener listener) {
        // Result code 0 counts as success. The method itself always returns 0 and reports only
        // through the listener.
        BluetoothClientHolder.getInstance().getClient().readRssi(pairBean.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if (listener != null) {
                    listener.onResult(code == 0, data);
                }
            }
        });
        return 0;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void startUpgrade(String hardwareVersion, int upgradeType, String upgradeUrl, OnBleUpgradeListener listener) {
        // Firmware upgrade is not offered here. The listener is failed at once.
        listener.onFail("-1", "not support");
    }

    @Override
    public void unbind(final IResultCallback iResultCallback) {
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(5)
                .setData(new byte[0])
                .setLength(0)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());

                        iResultCallback.onError("error", e.getMessage());
                        onDeviceReset();
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                        iResultCallback.onSuccess();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDeviceReset();
                            }
                        }, 1000);
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    @Override
    public void publishDps(String devId, String dps, final IResultCallback iResultCallback) {
        L.d(LOG_TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + dps + "], iControlCallback = [" + iResultCallback + "]");
        logDebug("[publish] dps = " + dps);
        DpPacketBuilder.DpPacket packet = DpPacketBuilder.build(2, devId, dps);
        // Missing id, type or value lists, or no ids, are rejected before anything is sent.
        if (packet.dpIds == null || packet.dpTypes == null || packet.dpValues == null || packet.dpIds.size() == 0) {
            L.e(LOG_TAG, "sendDps dpIdList is empty");
            logDebug("[publish]no dps or dps is invalid");
            iResultCallback.onError("error", "no dps or dps is invalid");
            return;
        }

        byte[] packetData = PacketCodec.packRequests(packet.dpIds, packet.dpTypes, packet.dpValues);
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(2)
                .setData(packetData)
                .setLength(packetData.length)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                        logDebug("[publish] error " + e.getMessage());
                        iResultCallback.onError("error", e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                        logDebug("[publish] onCommandSuccess ");
                        iResultCallback.onSuccess();
                    }
                })
                .build();
        sendCommand(commandBuilder2);
        // Stamped when the write is queued, not when it is acknowledged.
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * @param ackCmd      command id
     * @param sqnNumber   serial number
     * @param receiveSucc success
     */
    private void sendReportAck(int ackCmd, int sqnNumber, boolean receiveSucc) {
        byte[] data = new byte[]{(byte) (!receiveSucc ? 0x01 : 0x00)};

        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(sqnNumber)
                .setCmd(ackCmd)
                .setData(data)
                .setLength(data.length)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                    }
                })
                .build();

        sendCommand(commandBuilder2);

    }

    /**
     * 获取网络时间
     *
     * @param commandId 时间同步指令id
     * @param sqn       设备序号
     */
    private void queryServerTime(final int commandId, final int sqn) {
        // The server time arrives in seconds and is multiplied by 1000 for the senders. On failure
        // nothing is sent back to the device.
        configApi.getServerTime(
                new Business.ResultListener<Long>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                        L.e(LOG_TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                        logDebug("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {

                        L.d(LOG_TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                        logDebug("update Time = " + aLong);

                        // The request code picks the reply format: an ASCII millisecond string for
                        // 32785, or packed date fields for 32786.
                        if (commandId == 32785) {
                            sendTimeSyncFirst(aLong * 1000, sqn);
                        } else if (commandId == 32786) {
                            sendTimeSyncSecond(aLong * 1000, sqn);
                        }
                    }
                }
        );
    }

    /**
     * 发送新设备时间同步数据给设备 0x8011
     *
     * @param timestamp 网络时间ms
     * @param sqn       设备序号
     */
    private void sendTimeSyncFirst(long timestamp, int sqn) {
        // The millisecond value is left-padded with zeros to 13 digits. For example, 987654321000
        // (12 digits) becomes "0987654321000".
        String time = String.valueOf(timestamp);
        StringBuilder timeBuilder = new StringBuilder(time);
        for (int i = time.length(); i < 13; i++) {
            timeBuilder.insert(0, "0");
        }
        // Each digit is sent as one ASCII byte.
        byte[] timeByte = AsciiCodec.encode(timeBuilder.toString());

        byte[] time_zone = ByteEncoder.hexToBytes(RandomBytes.generate());
        logDebug("update Time = " + timeBuilder.toString() + ",zone=  " + RandomBytes.generate());

        byte[] timeResult = ByteUtils2.xorBytes(timeByte, time_zone);

        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(sqn)
                .setCmd(32785)
                .setData(timeResult)
                .setLength(timeResult.length)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    /**
     * Sends raw bytes as command 35. callback may be null, while empty or null data is rejected
     * before sending.
     */
    @Override
    public void sendData(final byte[] data, final IResultCallback callback) {
        if (data == null || data.length == 0) {
            if (callback != null) callback.onError("error", "data is empty");
            return;
        }
        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(35)
                .setData(data)
                .setLength(data.length)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                        if (callback != null) callback.onError("error", e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                        if (callback != null) callback.onSuccess();
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    /**
     * 发送新设备时间同步数据给设备 0x8012
     *
     * @param timestampMs 网络时间ms
     * @param sqn         设备序号
     */
    private void sendTimeSyncSecond(long timestampMs, int sqn) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampMs);
        // The calendar uses the default zone, so subtracting that zone's offset makes the fields
        // read as UTC. For example, with +8 h, a local 20:00 becomes 12:00.
        calendar.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(timestampMs));

        // The year is counted from 2000 so it fits the single byte it is cast into.
        int year = calendar.get(Calendar.YEAR) - 2000;//设备2000起始
        // Calendar months start at 0, so 1 is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar.DAY_OF_WEEK runs from Sunday = 1, so subtracting 1 gives 0 to 6 with Sunday as
        // 0.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        logDebug("update2 Time  year = " + year + ",month = " + month + ",day = " +
                day + ",hour = " + hour + ",min = " + minute + ",sec = " + second + ",week= " + week + ", zone = " + RandomBytes.generate());

        // Seven bytes in a fixed order: year, month, day, hour, minute, second, weekday.
        byte[] timeByte = new byte[]{
                (byte) year, (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) second,
                (byte) week
        };

        byte[] zone_byte = ByteEncoder.hexToBytes(RandomBytes.generate());
        byte[] timeResult = ByteUtils2.xorBytes(timeByte, zone_byte);

        CommandBuilder2 commandBuilder2 = new CommandBuilder2.Builder()
                .setSn(sqn)
                .setCmd(32786)
                .setData(timeResult)
                .setLength(timeResult.length)
                .setKey(nextSequence())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onError(Exception e) {
                        L.e(LOG_TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "onCommandSuccess() called");
                    }
                })
                .build();
        sendCommand(commandBuilder2);
    }

    @Override
    public void addDataTransferListener(OnBleDataTransferListener dataTransferListener) {
        // Same rule as the other add methods: null and duplicates are ignored.
        if (dataTransferListener != null && !dataTransferListeners.contains(dataTransferListener)) {
            dataTransferListeners.add(dataTransferListener);
        }
    }

}
