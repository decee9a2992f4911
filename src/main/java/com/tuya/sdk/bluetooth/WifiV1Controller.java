/*
 * Provisions Wi-Fi credentials to a device over BLE and then waits for the cloud to report it
 * online. connect() reads ssid, password and token from the target params and calls startConfig.
 * startConfig connects, checks the GATT service for the write and notify characteristics and
 * enables notifications, after which an 0xE0 command is sent. The device's 0xE0 reply yields a
 * session key that encrypts the JSON credentials sent as 0xE1. An 0xE1 reply of a single zero byte
 * leads to a disconnect and polling by token until an online device is fetched and reported. The
 * status flag, errorCode and the main-looper handler are shared by every callback; notifyError and
 * notifyConfigSuccess both return to idle and cancel all pending handler tasks, including the
 * 80-second timeout.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.analysis.BleWifiStatHelper;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

@TargetApi(18)
public class WifiV1Controller implements BleControlApi {
    private static final String TAG = "tyble_WifiV1Controller";
    /**
     * The two values ever stored in status; isIdle and isConfiguring compare against them.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_CONFIG_ING = 1;
    /**
     * Copy-on-write, so reporters may be added while a notify method is iterating. Each notify
     * method copies it before calling the reporters.
     */
    private final List<BleDeviceReporter> listeners = new CopyOnWriteArrayList<>();
    private PairBean pairInfo;
    /**
     * token, ssid and password are filled by connect() from the target params. The token is also
     * handed to the stats helper and, trimmed, to the cloud query.
     */
    private String token = "";
    private String ssid = "";
    private String password = "";
    /**
     * A 16-byte key derived in handleNotifyData from the device's 0xE0 reply. It is null until
     * that reply arrives and is then used to encrypt the credentials and decrypt the 0xE1 reply.
     */
    private byte[] sessionKey;
    /**
     * Bytes still expected for the notify frame being reassembled. A value of zero or less means
     * the buffered packets form a complete frame.
     */
    private int remainingLength = 0;
    private List<byte[]> receiveBuffer = new ArrayList<>();
    /**
     * Outgoing slices not yet written. Each successful write removes and sends the next one.
     */
    private List<byte[]> pendingPackets;
    /**
     * Used as the key when encrypting the 0xE0 command payload and as the XOR key on the device's
     * 0xE0 reply.
     */
    private static byte[] DEFAULT_KEY = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06};
    private static byte[] EMPTY_BYTES = {};
    /**
     * Late network and BLE callbacks check this flag through isIdle and drop their results once a
     * session has ended.
     */
    private AtomicInteger status = new AtomicInteger(0);
    /**
     * Set just before notifyError on each failure path and sent to the stats helper, so a path
     * that does not set it reports whatever value is left over. startConfig clears it.
     */
    private String errorCode = "";
    /**
     * Returned by getLastActiveTime. It is stamped at start, on the connect response, before
     * polling and on success.
     */
    private long lastUpdateTime = 0;
    private static final long CONFIG_TIMEOUT_MS = 80 * 1000;
    private static final long RETRY_DELAY_MS = 2 * 1000;
    private static final long DISCONNECT_DELAY_MS = 4 * 1000;
    /**
     * Every delayed step runs on the main thread through this handler, so
     * removeCallbacksAndMessages(null) cancels the timeout, polling retries and scheduled sends
     * all at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The connected profile must expose this service with both the write and notify
     * characteristics, or the session fails.
     */
    private UUID serviceUuid = BleUuids.serviceUuidPrimary;
    private UUID writeUuid = BleUuids.characteristicUuid2b11;
    private UUID notifyUuid = BleUuids.characteristicUuid2b10;
    private long configStartTime = 0;
    private DeviceApiBusiness configApi;

    /**
     * The PairBean starts empty. setTargetInfo must run before connect(), otherwise params are
     * null and connect() fails with "param error".
     */
    public WifiV1Controller() {
        pairInfo = new PairBean();
        configApi = new DeviceApiBusiness();
    }

    /**
     * Subscribes to the notify characteristic and reassembles multi-packet frames before passing
     * them to handleNotifyData. Only after the subscription succeeds is the 0xE0 command
     * scheduled.
     */
    private void enableNotification() {
        BluetoothClientHolder.getInstance().getClient().notify(pairInfo.address, serviceUuid, notifyUuid, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                L.d(TAG, "onNotify() called with: value = [" + HexUtils.toHexString(value) + "]");
                // Only packets longer than 5 bytes are checked for a frame header at index 3.
                // Shorter packets can only continue a pending frame.
                if (value.length > 5) {
                    int header = value[3] & 0xFF;
                    //首包
                    if (header == 0xE0) {
                        // An 0xE0 or 0xE1 header starts a new frame and discards any partial one.
                        // For example, value[4]=0x00 and value[5]=0x10 give 0 | (16+1) = 17. The
                        // count then drops by the length of the bytes subBytes takes from offset
                        // 6.
                        remainingLength = ((value[4] & 0xFF) << 8) | ((value[5] & 0xFF) + 1);
                        byte[] data = StringBytesConverter.subBytes(value, 6, remainingLength);
                        remainingLength -= data.length;
                        receiveBuffer.clear();
                        receiveBuffer.add(value);
                    } else if (header == 0xE1) {
                        remainingLength = ((value[4] & 0xFF) << 8) | ((value[5] & 0xFF) + 1);
                        byte[] data = StringBytesConverter.subBytes(value, 6, remainingLength);
                        remainingLength -= data.length;
                        receiveBuffer.clear();
                        receiveBuffer.add(value);
                    } else if (remainingLength > 0) {
                        receiveBuffer.add(value);
                        remainingLength -= value.length;
                    }
                } else {
                    if (remainingLength > 0) {
                        receiveBuffer.add(value);
                        remainingLength -= value.length;
                    }
                }
                // Once the frame is complete it is merged and dispatched. remainingLength is reset
                // to 0 so that a negative overshoot does not affect the next frame.
                if (remainingLength <= 0 && receiveBuffer.size() > 0) {
                    byte[] receiveData = StringBytesConverter.mergeBytes(receiveBuffer);
                    receiveBuffer.clear();
                    handleNotifyData(receiveData);
                    remainingLength = 0;
                }
            }

            @Override
            public void onResponse(int code) {
                // Code 0 means the subscription is active and the handshake can begin. Any other
                // code fails the session with "103".
                if (code == 0) {
                    scheduleSendConfigCmd();
                } else {
                    errorCode = "103";
                    notifyError(" notify error");
                }
            }
        });
    }

    /**
     * Waits 2000 ms after subscribing before sending. Because the task is posted on the handler,
     * ending the session before then cancels it.
     */
    private void scheduleSendConfigCmd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendConfigCmd();
            }
        }, 2000);
    }

    /**
     * Builds the frame: an empty sn, code 0x00, command 0xE0, the length bytes, the encrypted
     * payload, and then a checksum byte equal to the sum of all previous bytes mod 256. For
     * example, bytes summing to 576 give 576 % 256 = 64 (0x40).
     */
    private void sendConfigCmd() {
        byte[] code = {(byte) 0x00};
        byte[] command = {(byte) 0xE0};
        List<byte[]> cmdList = new ArrayList<byte[]>();
        byte[] sn = new byte[]{};
        cmdList.add(sn);
        cmdList.add(code);
        cmdList.add(command);
        // The payload is the empty array encrypted with DEFAULT_KEY. The length prefix counts the
        // encrypted bytes.
        byte[] token = EMPTY_BYTES;
        token = BleCrypto.encrypt(token, DEFAULT_KEY);
        cmdList.add(StringBytesConverter.lengthToBytes(token.length));
        cmdList.add(token);
        byte[] cmd = StringBytesConverter.mergeBytes(cmdList);
        int sum = 0;
        for (byte b : cmd) {
            sum += b & 0xff;
        }
        sum = sum % 256;
        cmd = StringBytesConverter.concatBytes(cmd, new byte[]{(byte) sum});
        L.d(TAG, "config: cmd = " + StringBytesConverter.bytesToHexString(cmd));
        sendChunked(cmd);
    }

    /**
     * Frames of up to 20 bytes go out in one write. Longer frames are split into 20-byte slices
     * and sent one at a time, each from the previous write's success callback. If splitBytes
     * yields consecutive slices, a 45-byte frame becomes writes of 20, 20 and 5 bytes.
     */
    private void sendChunked(byte[] data) {
        if (data.length > 20) {
            pendingPackets = new ArrayList<>(Arrays.asList(StringBytesConverter.splitBytes(data, 20)));
            sendNextPacket();
        } else {
            writePacket(data);
        }
    }

    /**
     * Does nothing when the queue is null or empty, which is how a chunked send ends.
     */
    private void sendNextPacket() {
        if (pendingPackets != null && pendingPackets.size() > 0) {
            writePacket(pendingPackets.remove(0));
        }
    }

    /**
     * A failed write ends the session through notifyError without setting errorCode, so the stats
     * receive the previous code.
     */
    private void writePacket(final byte[] data) {
        L.d(TAG, "sendPeData: write = " + HexUtils.toHexString(data));
        BluetoothClientHolder.getInstance().getClient().write(pairInfo.address, serviceUuid, writeUuid, data, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.d(TAG, "onResponse: code = " + code);
                if (code == 0) {
                    sendNextPacket();
                } else {
                    notifyError("send per data Error " + StringBytesConverter.bytesToHexString(data));
                }
            }
        });
    }

    /**
     * Uses the same frame layout and checksum as sendConfigCmd, with command 0xE1. The payload is
     * JSON holding ssid, passwd and token, encrypted with sessionKey, so the device's 0xE0 reply
     * must already have set that key.
     */
    private void sendCredentialsCmd() {
        byte[] code = {(byte) 0x00};
        byte[] command = {(byte) 0xE1};
        List<byte[]> cmdList = new ArrayList<byte[]>();
        byte[] sn = new byte[]{};
        cmdList.add(sn);
        cmdList.add(code);
        cmdList.add(command);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ssid", ssid);
        params.put("passwd", password);
        // This refers to the token field, because the local byte[] token is declared only further
        // down.
        params.put("token", token);
        String jsonString = new JSONObject(params).toString();

        byte[] token = StringBytesConverter.stringToBytes(jsonString);
        token = BleCrypto.encrypt(token, sessionKey);

        cmdList.add(StringBytesConverter.lengthToBytes(token.length));
        cmdList.add(token);
        byte[] cmd = StringBytesConverter.mergeBytes(cmdList);
        int sum = 0;
        for (byte b : cmd) {
            sum += b & 0xff;
        }
        sum = sum % 256;
        byte[] data = StringBytesConverter.concatBytes(cmd, new byte[]{(byte) sum});
        sendChunked(data);
    }

    /**
     * Frames shorter than 5 bytes are ignored. The header is read at index 3 and the payload
     * length is big-endian in bytes 4 and 5, for example 0x01 0x20 giving 288.
     */
    private void handleNotifyData(byte[] value) {
        if (value.length < 5) {
            return;
        }
        int header = value[3] & 0xFF;
        byte[] rawData;
        //first packet
        if (header == 0xE0) {
            int len = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
            rawData = StringBytesConverter.subBytes(value, 6, len);
            // The 0xE0 reply is decrypted, XORed with DEFAULT_KEY and turned into sessionKey. The
            // credentials are sent 1 s later.
            rawData = BleCrypto.decrypt(rawData, EMPTY_BYTES);
            rawData = xorBytes(rawData, DEFAULT_KEY);
            sessionKey = new byte[16];
            KeyCipher.deriveKey(StringBytesConverter.concatBytes(rawData, EMPTY_BYTES), sessionKey);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCredentialsCmd();
                }
            }, 1000);
        } else if (header == 0xE1) {
            int len = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
            byte[] wifiDataWithSuffix = StringBytesConverter.subBytes(value, 6, len);
            byte[] decoded = BleCrypto.decrypt(wifiDataWithSuffix, sessionKey);
            L.e(TAG, "parase 0xE1 onNotify: data = " + StringBytesConverter.bytesToHexString(decoded));
            // The credentials are accepted only when the decrypted reply is exactly one zero byte.
            // Any other content fails the session with "107".
            if (Arrays.equals(decoded, new byte[]{0})) {
                disconnectAndRetry();
            } else {
                errorCode = "107";
                notifyError("parse not right");
            }
        }
    }

    /**
     * Applies the key repeatedly across the data. With the 6-byte DEFAULT_KEY, index 7 uses
     * key[1]. The key must not be empty, because i % 0 throws ArithmeticException.
     */
    private byte[] xorBytes(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    /**
     * After the device accepts the credentials, the BLE link is dropped and cloud polling starts 4
     * s later.
     */
    private void disconnectAndRetry() {
        lastUpdateTime = System.currentTimeMillis();
        BluetoothClientHolder.getInstance().getClient().disconnect(pairInfo.address);
        handler.postDelayed(checkResultRunnable, DISCONNECT_DELAY_MS);
    }

    /**
     * A single shared instance, so every re-post of the polling step can be cancelled by the
     * handler clear in the end paths.
     */
    private Runnable checkResultRunnable = new Runnable() {
        @Override
        public void run() {
            checkConfigResult();
        }
    };

    /**
     * Queries the cloud for devices activated with the token. Tokens of length 10 or more are cut
     * to characters 2 to 9, so "AB12345678XY" becomes "12345678". Shorter tokens are sent whole.
     */
    private void checkConfigResult() {
        L.i(TAG, "checkResult: ");
        String tokenStr = token;
        if (tokenStr.length() >= 10) {
            tokenStr = tokenStr.substring(2, 10);
        }
        configApi.listDeviceToken(tokenStr, new Business.ResultListener<ConfigDevResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ConfigDevResp configDevResp, String apiName) {
                // The session may already have ended through timeout, cancel or an error, so late
                // results are dropped.
                if (isIdle()) {
                    return;
                }
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token_failure");
                // Only the error code "EXPIRE" ends the session, with "108". Any other failure
                // retries every 2 s, bounded by the 80 s timeout.
                if (!TextUtils.equals(bizResponse.getErrorCode(), "EXPIRE")) {
                    //继续查询
                    handler.postDelayed(checkResultRunnable, RETRY_DELAY_MS);
                } else {
                    errorCode = "108";
                    notifyError("token check error msg = " + bizResponse.getErrorMsg() + ", code = " + bizResponse.getErrorCode());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ConfigDevResp result, String apiName) {
                if (isIdle()) {
                    return;
                }
                // A null list counts as empty. Only the first device is examined: if it is online
                // it is fetched, otherwise polling continues.
                List<GwDevResp> deviceRespBeans = result.getSuccessDevices();
                if (deviceRespBeans == null) {
                    deviceRespBeans = new ArrayList<>();
                }
                L.i(TAG, "onCheckResult  size = " + deviceRespBeans.size());
                if (deviceRespBeans.size() > 0) {
                    if (deviceRespBeans.get(0).isOnline) {
                        queryDevice(deviceRespBeans.get(0).getId());
                    } else {
                        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("online");
                        //继续查询
                        handler.postDelayed(checkResultRunnable, RETRY_DELAY_MS);
                    }
                } else {
                    //继续查询
                    handler.postDelayed(checkResultRunnable, RETRY_DELAY_MS);
                }
            }
        });
    }

    /**
     * Fetches the full device record. A failure goes back to token polling. On success it fills
     * devId and devName, adds the device to the current home and reports success.
     */
    private void queryDevice(String id) {
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device");
        ModuleBusiness.INSTANCE.queryDev(id, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (isIdle())
                    return;
                BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("update_device_failure");
                handler.postDelayed(checkResultRunnable, RETRY_DELAY_MS);
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (isIdle())
                    return;
                pairInfo.devId = deviceBean.getDevId();
                pairInfo.devName = deviceBean.getName();
                HomeDeviceHelper.addDevice
                        (TuyaBleManager.INSTANCE.getHomeId(), pairInfo.devId);
                notifyConfigSuccess(deviceBean);
            }
        });
    }

    /**
     * Marks the session as configuring, resets errorCode and timestamps, and starts the stats. The
     * timeout is posted before connecting so that the 80 s also covers the connection. The
     * connection uses 3 retries of 10 s each, and service discovery 3 retries of 3 s.
     */
    private void startConfig() {
        status.set(STATUS_CONFIG_ING);
        errorCode = "";
        configStartTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
        BleWifiStatHelper.INSTANCE.startBleWifiConfigRecord(token, false);
        BleWifiStatHelper.INSTANCE.traceBleWifiConfigRecord("token");
        BleWifiStatHelper.INSTANCE.onConfigStatEventStart(token, false);
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3000)
                .build();
        // Removed by both end paths. If neither has run within 80 s, this fails the session with
        // "106".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorCode = "106";
                notifyError("time out");
            }
        }, CONFIG_TIMEOUT_MS);
        BluetoothClientHolder.getInstance().getClient().connect(pairInfo.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                lastUpdateTime = System.currentTimeMillis();
                if (code == 0) {
                    // A missing service or a failed connection both report "101". Missing either
                    // characteristic reports "102".
                    BleGattService gattService = data.getService(serviceUuid);
                    if (gattService == null) {
                        errorCode = "101";
                        notifyError("pro file is null");
                        return;
                    }
                    boolean hasWrite = false, hasNotify = false;
                    for (BleGattCharacter character : gattService.getCharacters()) {
                        if (character.getUuid().equals(writeUuid)) {
                            hasWrite = true;
                        } else if (character.getUuid().equals(notifyUuid)) {
                            hasNotify = true;
                        }
                    }
                    if (hasWrite && hasNotify) {
                        enableNotification();
                    } else {
                        errorCode = "102";
                        notifyError("character error");
                    }
                } else {
                    errorCode = "101";
                    notifyError("connect error");
                }
            }
        });
    }

    private boolean isIdle() {
        return status.get() == STATUS_IDLE;
    }

    /**
     * Sets idle first so that in-flight callbacks drop their results, then disconnects and cancels
     * all handler tasks. It records the failure with the current errorCode and reports code -1
     * with the message to each listener via onDpReported. It runs even when already idle.
     */
    private void notifyError(String errorMsg) {
        L.e(TAG, "notifyError: msg = " + errorMsg);
        status.set(STATUS_IDLE);
        BluetoothClientHolder.getInstance().getClient().disconnect(pairInfo.address);
        handler.removeCallbacksAndMessages(null);
        BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(false, errorCode);
        BleWifiStatHelper.INSTANCE.onConfigStatEventFailure(token, errorCode, false);
        synchronized (listeners) {
            List<BleDeviceReporter> deviceReporters = new ArrayList<>(listeners);
            for (BleDeviceReporter reporter : deviceReporters) {
                reporter.onDpReported(pairInfo.devId, pairInfo.uuid, pairInfo.devName, pairInfo.isForce, String.valueOf(-1), errorMsg, null);
            }
            deviceReporters.clear();
        }
    }

    /**
     * Ends the session without disconnecting, since the link was already dropped before polling.
     */
    private void notifyConfigSuccess(DeviceBean device) {
        lastUpdateTime = System.currentTimeMillis();
        status.set(STATUS_IDLE);
        handler.removeCallbacksAndMessages(null);
        BleWifiStatHelper.INSTANCE.endBleWifiConfigRecord(true, "");
        // The cast applies to the millisecond difference before dividing, so 45,300 ms becomes 45
        // seconds.
        int time = (int) (System.currentTimeMillis() - configStartTime) / 1000;
        BleWifiStatHelper.INSTANCE.onConfigStatEventSuccess(token, time, false);

        synchronized (listeners) {
            List<BleDeviceReporter> deviceReporters = new ArrayList<>(listeners);
            for (BleDeviceReporter reporter : deviceReporters) {
                reporter.onDeviceUpdated(pairInfo.uuid, device);
            }
            deviceReporters.clear();
        }
    }

    @Override
    public void setTargetInfo(boolean needUnbind, boolean isForcePaired, String address, int deviceType, String loginKey, String devId, String uuid, String pid, String name, boolean isBind, boolean isShare, Map<String, Object> params) {
        pairInfo.address = address;
        pairInfo.deviceType = deviceType;
        pairInfo.loginKey = loginKey;
        pairInfo.devId = devId;
        // A device counts as already paired only when a devId was given.
        pairInfo.isPaired = !TextUtils.isEmpty(devId);
        pairInfo.uuid = uuid;
        pairInfo.productId = pid;
        pairInfo.devName = name;
        pairInfo.params = params;
        pairInfo.isBind = isBind;
        pairInfo.isShare = isShare;
    }

    /**
     * Ignored while a session is running. A missing ssid or token reports "param error" with the
     * previous errorCode. A null password becomes an empty string. An empty address returns
     * without any report to listeners.
     */
    @Override
    public void connect() {
        L.d(TAG, "connectDevice() called " + this + ",address = " + pairInfo.address);
        if (status.get() == STATUS_CONFIG_ING) {
            L.e(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        Map<String, Object> params = pairInfo.params;
        String ssidValue = "";
        String passwordValue = "";
        String tokenValue = "";
        if (params != null) {
            ssidValue = (String) params.get("ssid");
            passwordValue = (String) params.get("password");
            tokenValue = (String) params.get("token");
            String mac = (String) params.get("mac");
        }
        if (TextUtils.isEmpty(ssidValue) || TextUtils.isEmpty(tokenValue)) {
            notifyError("param error");
            return;
        }
        token = tokenValue;
        ssid = ssidValue;
        password = passwordValue == null ? "" : passwordValue;

        if (TextUtils.isEmpty(pairInfo.address)) {
            L.e(TAG, "checkAddress: address is null,");
            return;
        }
        startConfig();
    }

    /**
     * Records "100" and fails the session. Listeners are notified even if nothing was running.
     */
    @Override
    public void stopConfig() {
        errorCode = "100";
        notifyError("cancel config");
    }

    @Override
    public boolean isConfiguring() {
        return status.get() == STATUS_CONFIG_ING;
    }

    /**
     * Null listeners and duplicates are ignored.
     */
    @Override
    public void addConnectListener(BleDeviceReporter listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Not supported, so the callback receives an error right away.
     */
    @Override
    public void publishDps(String method, String params, IResultCallback callback) {
        callback.onError("error", "not support");
    }

    /**
     * The result arrives asynchronously through the listener, and the method itself always returns
     * 0.
     */
    @Override
    public int readRssi(BleRssiListener rssiListener) {
        BluetoothClientHolder.getInstance().getClient().readRssi(pairInfo.address, new BleReadRssiResponse() {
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
    public void stopRssiMonitor() {

    }

    @Override
    public void startUpgrade(String upgradePath, int upgradeMode, String uuid, OnBleUpgradeListener listener) {
        listener.onFail("error", "not support");
    }

    @Override
    public boolean isDataChannelSupported() {
        return false;
    }

    @Override
    public void startDataChannel(DataChannelListener dataChannelListener) {
        dataChannelListener.onFail(-1, "not support");
    }

    @Override
    public void sendData(byte[] data, IResultCallback callback) {
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    /**
     * Delegates to resetFactory, which reports that the operation is not supported.
     */
    @Override
    public void unbind(IResultCallback callback) {
        resetFactory(callback);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        callback.onError("error", "not support");
    }

    /**
     * Returns a new empty bean on each call.
     */
    @Override
    public BLEDpResponseBean getDpResponse() {
        return new BLEDpResponseBean();
    }

    @Override
    public void addDpListener(BleNotifyListener listener) {

    }

    @Override
    public void release() {

    }

    /**
     * Only drops the BLE link. It neither changes the status nor cancels pending handler tasks.
     */
    @Override
    public void disconnect() {
        BluetoothClientHolder.getInstance().getClient().disconnect(pairInfo.address);
    }

    @Override
    public void addDataTransferListener(OnBleDataTransferListener bleDataTransferListener) {

    }

    @Override
    public void removeDataTransferListener(OnBleDataTransferListener bleDataTransferListener) {

    }

    @Override
    public void removeDpListener(BleNotifyListener listener) {

    }

    /**
     * Reflects the last session activity that stamped lastUpdateTime, not BLE traffic in general.
     */
    @Override
    public long getLastActiveTime() {
        return lastUpdateTime;
    }

    @Override
    public int getDeviceType() {
        return pairInfo.deviceType;
    }

    @Override
    public String getDevName() {
        return pairInfo.devName;
    }

    @Override
    public String getDevId() {
        return pairInfo.devId;
    }


}
