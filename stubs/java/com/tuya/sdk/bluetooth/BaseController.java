/**
 * Stand-in for the Tuya BLE module's base of the V2 Wi-Fi provisioning controller: it holds the
 * pairing state, makes the GATT link (service 1910, write 2b11, notify 2b10) through the shared
 * BluetoothClient, does the V2 handshake (command 0 under key 1 with the cloud's auth key and
 * random for an unconfigured device, else under key 4) and keeps the device info it answers,
 * sends commands through a request queue and hands every later reply to onBusinessRet. Keys:
 * 1 the cloud auth key (hex), 2 MD5 of (key 1 or the MD5 of the device auth key) and srand,
 * 4 MD5 of the login key, 5 MD5 of the login key and srand.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Map;
import java.util.UUID;

public abstract class BaseController implements Handler.Callback, BleController, BleTransferApi {
    public static final long HANDSHAKE_TIMEOUT_MS = 30_000L;
    private static final int MSG_TAKE_DISCONNECT = 207;

    public interface ConnectCallback {
        void onConnectSuccess();

        void onConnectFail(String code, String msg);
    }

    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public PairBean pairBean = new PairBean();
    public DeviceApiBusiness configApi = new DeviceApiBusiness();
    public Object errorCode;
    public long lastUpdateTime;

    private final BleRequestQueue requestQueue = new BleRequestQueue(this);
    private final ResponseParser parser = new ResponseParser(this);
    private ConnectCallback connectCallback;
    private boolean linkUp;
    private final Runnable handshakeTimeout = new Runnable() {
        @Override
        public void run() {
            ConnectCallback cb = connectCallback;
            connectCallback = null;
            onPairTimeout();
            if (cb != null) {
                cb.onConnectFail(BleStatusCodes.mapToDpCode(121), BleStatusCodes.describeWithHint(121));
            }
        }
    };
    private final BleConnectStatusListener statusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == BluetoothClient.STATUS_DISCONNECTED && linkUp) {
                linkUp = false;
                requestQueue.reset();
                disconnectAfterConnected();
            }
        }
    };

    public BaseController() {
        requestQueue.start();
    }

    public abstract void onBusinessRet(Ret ret);

    /** The link dropped after it was up. */
    public abstract void disconnectAfterConnected();

    public abstract void onPairTimeout();

    public abstract void onRelease();

    public abstract void onDetach();

    public void updateConfigInfo(String address, int deviceType, String loginKey, String devId, String uuid, String productId,
                                 String name, boolean isBind, boolean isShare, Map<String, Object> params) {
        pairBean.address = address;
        pairBean.deviceType = deviceType;
        pairBean.loginKey = loginKey;
        pairBean.devId = devId;
        pairBean.isPaired = !TextUtils.isEmpty(devId);
        pairBean.uuid = uuid;
        pairBean.productId = productId;
        pairBean.devName = name;
        pairBean.isBind = isBind;
        pairBean.isShare = isShare;
        pairBean.params = params;
    }

    public void connect(final ConnectCallback callback) {
        connectCallback = callback;
        handler.removeCallbacks(handshakeTimeout);
        handler.postDelayed(handshakeTimeout, HANDSHAKE_TIMEOUT_MS);
        client().registerConnectStatusListener(pairBean.address, statusListener);
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(2).setConnectTimeout(20000)
                .setServiceDiscoverRetry(1).setServiceDiscoverTimeout(3500).build();
        client().connect(pairBean.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                lastUpdateTime = System.currentTimeMillis();
                if (code != 0 || data == null || !hasCharacters(data)) {
                    connectFailed(200);
                    return;
                }
                linkUp = true;
                client().notify(pairBean.address, BleUuids.serviceUuidPrimary, BleUuids.characteristicUuid2b10, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        onFrame(value);
                    }

                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            handshake();
                        } else {
                            connectFailed(203);
                        }
                    }
                });
            }
        });
    }

    private boolean hasCharacters(BleGattProfile profile) {
        int found = 0;
        for (BleGattService s : profile.getServices()) {
            for (BleGattCharacter c : s.getCharacters()) {
                if (c.getUuid().equals(BleUuids.characteristicUuid2b10)) {
                    found |= 1;
                } else if (c.getUuid().equals(BleUuids.characteristicUuid2b11)) {
                    found |= 2;
                }
            }
        }
        return found == 3;
    }

    private void handshake() {
        if (!pairBean.isNoConfig()) {
            sendHandshake(getSecretByType(4), null, 4);
            return;
        }
        configApi.getAuthKey(pairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
            @Override
            public void onFailure(BusinessResponse response, AuthKeyBean bean, String apiName) {
                connectFailed(110);
            }

            @Override
            public void onSuccess(BusinessResponse response, AuthKeyBean bean, String apiName) {
                pairBean.serverAuthKey = bean.encryptedAuthKey;
                sendHandshake(getSecretByType(1), ByteEncoder.hexToBytes(bean.random), 1);
            }
        });
    }

    private void sendHandshake(byte[] key, byte[] iv, int keyType) {
        sendCommand(new CommandBuilder2.Builder().setSn(0).setCmd(0).setData(new byte[0]).setLength(0).setKey(key).setIv(iv)
                .setTimeout(keyType).setCallback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        connectFailed(101);
                    }
                }).build());
    }

    private void onFrame(byte[] value) {
        Ret ret = parser.parse(value);
        if (ret == null) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        if (ret.code == 0 && connectCallback != null) {
            ConnectCallback cb = connectCallback;
            connectCallback = null;
            handler.removeCallbacks(handshakeTimeout);
            if (ret.reps.success() && ret.reps instanceof DeviceInfoRep) {
                DeviceInfoRep info = (DeviceInfoRep) ret.reps;
                pairBean.dv = info.deviceVersion;
                pairBean.pv = info.protocolVersion;
                pairBean.mv = info.mcuVersion;
                pairBean.srand = info.srand;
                pairBean.authKey = info.authKey;
                pairBean.newAuthKey = info.newAuthKey;
                pairBean.isBind = info.isBind;
                cb.onConnectSuccess();
            } else {
                cb.onConnectFail(BleStatusCodes.mapToDpCode(101), BleStatusCodes.describeWithHint(101));
            }
            return;
        }
        onBusinessRet(ret);
    }

    private void connectFailed(int status) {
        handler.removeCallbacks(handshakeTimeout);
        ConnectCallback cb = connectCallback;
        connectCallback = null;
        cancelConfig();
        if (cb != null) {
            cb.onConnectFail(BleStatusCodes.mapToDpCode(status), BleStatusCodes.describeWithHint(status));
        }
    }

    /** Stops a connect in progress and drops the link without reporting it. */
    public void cancelConfig() {
        handler.removeCallbacks(handshakeTimeout);
        connectCallback = null;
        linkUp = false;
        requestQueue.reset();
        client().onlyDisconnect(pairBean.address);
    }

    public void onConfigCancelled() {
        cancelConfig();
    }

    public void onDeviceReset() {
        client().disconnect(pairBean.address);
    }

    public void stopConfig() {
        onConfigCancelled();
    }

    public void disconnect() {
        client().disconnect(pairBean.address);
        onDetach();
    }

    public void release() {
        cancelConfig();
        client().unregisterConnectStatusListener(pairBean.address, statusListener);
        onRelease();
    }

    public boolean isConnected() {
        return client().getConnectStatus(pairBean.address) == 2;
    }

    public void sendCommand(CommandBuilder2 command) {
        command.setServiceUuid(BleUuids.serviceUuidPrimary);
        command.setCharacteristicUuid(BleUuids.characteristicUuid2b11);
        requestQueue.enqueue(command);
    }

    /** The key for command frames after the handshake (key 5). */
    public byte[] nextSequence() {
        return getSecretByType(5);
    }

    public byte[] getSecretByType(int type) {
        switch (type) {
            case 1:
                return TextUtils.isEmpty(pairBean.serverAuthKey) ? new byte[0] : ByteEncoder.hexToBytes(pairBean.serverAuthKey);
            case 2: {
                if (pairBean.srand == null || pairBean.authKey == null) {
                    return new byte[0];
                }
                byte[] base = pairBean.newAuthKey ? getSecretByType(1) : PacketCodec.md5OrRandom(pairBean.authKey.getBytes());
                return PacketCodec.md5OrRandom(ByteUtils2.concat(base, pairBean.srand));
            }
            case 4:
                return TextUtils.isEmpty(pairBean.loginKey) ? new byte[0] : PacketCodec.md5OrRandom(ByteEncoder.toBytes(pairBean.loginKey));
            case 5:
                return TextUtils.isEmpty(pairBean.loginKey) || pairBean.srand == null ? new byte[0]
                        : PacketCodec.md5OrRandom(ByteUtils2.concat(ByteEncoder.toBytes(pairBean.loginKey), pairBean.srand));
            default:
                return new byte[0];
        }
    }

    @Override
    public byte[] getKey(int keyType) {
        return getSecretByType(keyType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_TAKE_DISCONNECT) {
            disconnect();
        }
        return false;
    }

    @Override
    public boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] data) {
        // the link itself: WifiV2Controller overrides isConnected with its configuration state
        if (client().getConnectStatus(pairBean.address) != 2 || serviceUuid == null || characterUuid == null) {
            return false;
        }
        client().write(pairBean.address, serviceUuid, characterUuid, data, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                requestQueue.notifyResult(code == 0);
            }
        });
        return true;
    }

    @Override
    public boolean writeFrameNoResponse(UUID serviceUuid, UUID characterUuid, byte[] data) {
        return writeFrame(serviceUuid, characterUuid, data);
    }

    @Override
    public void logState() {
        logDebug(requestQueue.getState());
    }

    @Override
    public void resetDpReporter() {
    }

    public void logDebug(String log) {
        BleLogger.instance.logBleMessage(pairBean.address, log);
    }

    private static BluetoothClient client() {
        return BluetoothClientHolder.getInstance().getClient();
    }
}
