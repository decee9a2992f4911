/*
 * Runs pairing, data-point publishing, time sync, factory reset and firmware upgrade for a BLE
 * device over one protocol version, as a subclass of AbsBleController. Outgoing work is built as
 * CommandBuilder requests that carry a command type and a key type, and getKey maps key types 1 to
 * 5 to keys derived from pairBean fields. Incoming notifications go either to the DataChannel
 * receiver, for one characteristic, or through the native parser; onDataNotify then dispatches on
 * the parsed bean's type and status, posting message codes to the shared handler or sending
 * follow-up commands. Pairing is a chain: onPairingStart gets a key for the device-info request,
 * the device-info reply fills pairBean, and a pair reply marks it paired. The ota field must be
 * created by startUpgrade before a type 12 reply, getUpgradePercent or handleMessage code 302 uses
 * it, after which sendOtaData sends packets one at a time until the session has none left.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;
import android.text.TextUtils;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * BLE controller for the V1 plus protocol.
 */

public class BleControllerV1Plus extends AbsBleController implements BleController {

    public static final String TAG = "tyble_ControllerV1_PLUS";

    /**
     * Created in startUpgrade only when no upgrade is running; getUpgradePercent, the type 12
     * reply and handleMessage code 302 use it with no null check, so they rely on startUpgrade
     * having run first.
     */
    public OtaSession ota;

    /**
     * Passed as the second argument to BLEJniLib.parseReceived for every notification that is not
     * on the data-channel characteristic.
     */
    public V1PlusFrameReceiver requester = new V1PlusFrameReceiver(this);

    /**
     * Takes raw bytes from characteristic 2b24; it is bound to the device after a successful pair
     * reply, its listener is set by startDataChannel and set to null by subtype 0x84, and
     * clearReceiveBuffer clears it.
     */
    public DataChannel receiver = new DataChannel();

    @Override
    public void onDataNotify(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        // Notifications on characteristic 2b24 skip both the parser and the dispatch below; every
        // other characteristic is parsed as a protocol frame.
        if (BleUuids.characteristicUuid2b24.equals(characteristicUuid)) {
            receiver.onReceive(value);
            return;
        }
        L.d(TAG, "onCharacteristicChanged.... bytes " + HexUtils.bytesToHex(value));
        logDebug("receive:[" + HexUtils.bytesToHex(value) + "]");
        // A null result means no complete frame has been parsed yet, so nothing is dispatched
        // until a later notification completes it.
        Object ret = BLEJniLib.getInstance().parseReceived(value, requester);

        if (ret == null) {
            L.i(TAG, "onNotificationReceived: wait for next package");
        } else {
            L.d(TAG, "onCharacteristicChanged  .... ret " + ret.toString());
            logDebug("Parse:[" + ret.toString() + "]");
            // Both start at -1 so an unrecognised bean reaches the default branch and does
            // nothing; each bean class fills them from its own fields, with normalRet holding a
            // status or a subtype.
            int type = -1;
            int normalRet = -1;
            // Device-info beans carry no type field, so they are mapped to type 0 by hand.
            if (ret instanceof BLEDevInfoBean) {
                type = 0;
            } else if (ret instanceof NormalResponseBean) {
                NormalResponseBean bean = (NormalResponseBean) ret;
                type = bean.getType();
                normalRet = bean.getData();
            } else if (ret instanceof ExtTypeResponseBean) {
                ExtTypeResponseBean bean = (ExtTypeResponseBean) ret;
                type = bean.type;
                normalRet = bean.subType;
            } else if (ret instanceof TimeDpResponseBean) {
                TimeDpResponseBean bean = (TimeDpResponseBean) ret;
                type = bean.type;
                normalRet = bean.subType;
            } else if (ret instanceof BLEDpResponseBean) {
                BLEDpResponseBean bean = (BLEDpResponseBean) ret;
                type = bean.getType();
            } else if (ret instanceof NormalResponseSecretBean) {
                NormalResponseSecretBean bean = (NormalResponseSecretBean) ret;
                type = bean.getType();
                byte[] data = bean.getData();
                // Only the first payload byte is used as the status, read unsigned so 0x81 stays
                // 129; a null or empty payload leaves normalRet at -1, so branches that compare it
                // with 0 take their failure path.
                if (data != null && data.length != 0) {
                    normalRet = data[0] & 0xFF;
                }
            } else if(ret instanceof BLEOtaBean){
                BLEOtaBean bean = (BLEOtaBean) ret;
                L.d(TAG, "notify BLEOtaBean   .... status " + bean.getStatus());
                logAddressInfo("notify BLEOtaBean   .... status " + bean.getStatus());
                switch (bean.getStatus()){
                    case 0x00:
                        logAddressInfo("[upload][SUCCESS] upgrade success!");
                        handler.sendEmptyMessage(305);
                        break;
                    case 0x01:
                        logAddressInfo("[upload][ERROR] upgrade fail");
                        otaErrorCode = "BLE_OTA_RESULT_FAIL";
                        handler.sendEmptyMessage(304);
                        break;
                    default:
                        logAddressInfo("[upload][ERROR] upgrade fail unknown");
                        otaErrorCode = "BLE_OTA_RESULT_FAIL";
                        handler.sendEmptyMessage(304);
                        break;
                }
                return;
            } else if(ret instanceof OTA2AccessBean) {
                OTA2AccessBean bean = (OTA2AccessBean) ret;
                type = bean.getType();
                normalRet = bean.getStatus();
            } else if(ret instanceof OTA2IndexBean) {
                OTA2IndexBean bean = (OTA2IndexBean) ret;
                type = bean.getType();
                normalRet = bean.getStatus();
            }
            L.d(TAG, "type  " + type + "  normalRet " + normalRet);
            switch (type) {
                case 0:
                    L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + normalRet);
                    if (ret instanceof BLEDevInfoBean) {
                        BLEDevInfoBean bleDevInfoBean = (BLEDevInfoBean) ret;

                        // Copies the versions, the device random and the device auth key into
                        // pairBean; getSecretKey2 and getSecretKey5 return an empty key until
                        // srand is set here.
                        pairBean.dv = bleDevInfoBean.getDeviceVersionString();
                        pairBean.pv = bleDevInfoBean.getProtocalVersionString();
                        pairBean.srand = bleDevInfoBean.getRandom();
                        pairBean.authKey = bleDevInfoBean.getAuthKeyHexString();
                        pairBean.newAuthKey = true;

                        // Unconfigured devices continue with message 102, configured ones with
                        // 117; both are posted to the shared handler.
                        if (pairBean.isNoConfig()) {
                            handler.sendEmptyMessage(102);
                        } else {
                            handler.sendEmptyMessage(117);
                        }
                    }
                    break;
                case 12: // OTA start response
                    // Status 0 starts the OTA session with argument 1; any other status records
                    // BLE_OTA_DEVICE_STATE_FAIL and posts 304, the same failure message used by
                    // the other upgrade errors in this class.
                    if(normalRet == 0) {
                        logAddressInfo("[start][WARNING] upgrade start OTA 1.0 function");
                        ota.start(1);
                    } else {
                        logAddressInfo("[start][ERROR] upgrade reject. ret = " + String.valueOf(normalRet));
                        otaErrorCode = "BLE_OTA_DEVICE_STATE_FAIL";
                        handler.sendEmptyMessage(304);
                    }
                    break;
                case 1:
                    L.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + normalRet);
                    // On status 0 the pairing is recorded and the data channel is bound to this
                    // device's address and id before 108 is posted; any other status posts 107.
                    if (normalRet == 0) {
                        pairBean.isPaired = true;
                        receiver.bindDevice(pairBean.address, pairBean.devId);
                        handler.sendEmptyMessage(108);
                        logDebug("[SUCCESS] pair success ");
                    } else {
                        handler.sendEmptyMessage(107);
                        logDebug("[ERROR] pair error, ret = " + normalRet);
                    }
                    break;
                case 2:
                    if(normalRet == 0) {
                        L.d(TAG, "cmd send success ");
                    }
                    break;
                case 3:
                    if (ret instanceof BLEDpResponseBean) {
                        BLEDpResponseBean bean = (BLEDpResponseBean)ret;
                        // Type 3 and type 4 reports both apply dp status with time 0; only type 3
                        // is answered.
                        dpReporter.updateDpStatus(0, bean);
                    }
                    // The type 3 reply from sendSyncCommand is sent even when the bean is not a
                    // BLEDpResponseBean.
                    sendSyncCommand();
                    break;
                case 4:
                    if (ret instanceof BLEDpResponseBean) {
                        BLEDpResponseBean bean = (BLEDpResponseBean)ret;
                        dpReporter.updateDpStatus(0, bean);
                    }
                    break;
                case 5:
                    L.d(TAG, "type  FRM_PWD_SET_RESP " + type + "  normalRet " + normalRet);
                    // After status 0 the uuid and login key are sent to the device; any other
                    // status posts 115 and stops there.
                    if (normalRet == 0) {
                        sendLoginKeyPacket();
                    } else {
                        handler.sendEmptyMessage(115);
                        logDebug("[ERROR] login key set error, ret = " + normalRet);
                    }
                    break;
                case 10:
                    // Subtype 0x81 is answered with a Unix time and 0x82 with a calendar time;
                    // both first fetch server time, passing an action code that syncTime maps back
                    // to the matching sender.
                    if (normalRet == 0x81) {
                        syncTime(32785);
                    } else if(normalRet == 0x82) {
                        syncTime(32786);
                    } else if(normalRet == 0x84) {
                        // Subtype 0x84 sets the data-channel listener from startDataChannel to
                        // null.
                        receiver.setListener(null);
                    } else if(normalRet == 0x85) {
                        // Subtype 0x85 carries a timestamped dp report: its dp status is applied
                        // with the device's time and the device is told the outcome, or told of
                        // failure when no dp bean came with it; a bean of another class sends
                        // nothing.
                        if (ret instanceof TimeDpResponseBean) {
                            TimeDpResponseBean timeDpResponseBean = (TimeDpResponseBean) ret;
                            int time = timeDpResponseBean.dpTime;
                            BLEDpResponseBean dpBean = timeDpResponseBean.dpResponseBean;

                            if (dpBean != null) {
                                dpReporter.updateDpStatus(time, dpBean);
                                sendSyncResult(true);
                            } else {
                                sendSyncResult(false);
                            }
                        }
                    } else {
                        L.e(TAG, "onNotificationReceived: unhandled subtype  = " + normalRet);
                    }
                    break;
                case 6:
                    // Type 6 posts 112 with no status check.
                    handler.sendEmptyMessage(112);
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onPairingStart() {
        // Pairing starts by getting the key for the device-info request; requestAuthKey picks
        // between the server path and the login-key path.
        requestAuthKey();
    }

    @Override
    public void onDisconnected() {
        // Sends a bodiless type 4 command under key type 5; a failure is only logged.
        sendRequest(new CommandBuilder
                .Builder()
                .type(4)
                .data(new byte[0])
                .dataLength(0)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    @Override
    public int getUpgradePercent() {
        // Relies on ota having been created by startUpgrade.
        return ota.getPercent();
    }

    @Override
    public void onConfigSuccess() {
        // Sends the same uuid and login-key packet as a successful type 5 reply does.
        sendLoginKeyPacket();
    }

    @Override
    public void startOta() {
        BleConfigStatHelper2.getInstance().startConfigStat(pairBean.devId, "ble_ota_v1_plus");
        logAddressInfo("request OTA");
        // Sends a bodiless type 12 command through the two-argument sendRequest, which raises it
        // to BLOCK level; the device's type 12 reply drives the rest of the upgrade in
        // onDataNotify.
        sendRequest(new CommandBuilder
                .Builder()
                .type(12)
                .data(new byte[0])
                .dataLength(0)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build(),
                true
        );
    }

    private void requestAuthKey() {
        // Unconfigured devices need a server-issued auth key before the device-info request;
        // configured ones send it at once under key type 4, derived from the login key alone.
        if (pairBean.isNoConfig()) {
            deviceApi.getAuthKey(pairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, AuthKeyBean localKeyResponse, String apiName) {
                    L.d(TAG, "onFailure() called with: businessResponse = [" + bizResponse.getErrorCode() + "], s = ["
                            + bizResponse.getErrorMsg() + "]");
                    // Clearing the server key makes getSecretKey1 and getSecretKey2 return empty
                    // keys; 110 is then posted.
                    pairBean.serverAuthKey= "";
                    handler.sendEmptyMessage(110);
                    logDebug("[getAuthKey]onFailure() called with: businessResponse = [" + bizResponse.getErrorCode() + "], s = ["
                            + bizResponse.getErrorMsg() + "]");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean localKeyResponse, String apiName) {
                    L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" +
                            localKeyResponse + "], s2 = [" + apiName + "]");
                    logDebug("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" +
                            localKeyResponse + "], s2 = [" + apiName + "]");

                    // A reply that arrives after configuration has ended is dropped without any
                    // message.
                    if(!isConfiguring()) {
                        return;
                    }

                    // A non-empty error code in the body means the server refused the device: its
                    // details go into configError and 114 is posted instead of continuing the
                    // pairing.
                    if(!TextUtils.isEmpty(localKeyResponse.getErrorCode())) {
                        configError = new ConfigErrorBean();
                        configError.devId = localKeyResponse.getDevId();
                        configError.errorCode = localKeyResponse.getErrorCode();
                        configError.errorMsg = localKeyResponse.getErrorMsg();
                        configError.iconUrl = localKeyResponse.getIconUrl();
                        configError.name = localKeyResponse.getName();
                        handler.sendEmptyMessage(114);
                    } else {
                        // keep the auth key returned by the server
                        pairBean.serverAuthKey = localKeyResponse.encryptedAuthKey;
                        // The device-info request goes out under key type 1, the server auth key,
                        // with the server's hex random decoded and used as the command random.
                        sendCommand(getSecretKey1(), ByteEncoder.hexToBytes(localKeyResponse.random), 1);
                    }
                }
            });
        } else {
            sendCommand(getSecretKey4(), null, 4);
        }
    }

    /**
     * Builds the bodiless type 0 request that asks the device for its info; the caller chooses the
     * key, the random and the key type.
     */
    private void sendCommand(byte[] keyToEncrypt, byte[] key, int keyType) {
        sendRequest(new CommandBuilder
                .Builder()
                .type(0)
                .data(new byte[0])
                .dataLength(0)
                .secretKey(keyToEncrypt)
                .random(key)
                .keyType(keyType)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    private void sendSyncCommand() {
        // Bodiless type 3 command, sent in reply to each type 3 report.
        sendRequest(new CommandBuilder
                .Builder()
                .type(3)
                .data(new byte[0])
                .dataLength(0)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    /**
     * Sends the device uuid together with the login key to the device.
     */
    private void sendLoginKeyPacket() {
        // The body is the uuid bytes followed directly by the login-key bytes, with nothing
        // between them.
        byte[] bytesUuid = ByteEncoder.toBytes(pairBean.uuid);
        byte[] bytesLoginKey = ByteEncoder.toBytes(pairBean.loginKey);

        List<byte[]> params = new ArrayList<>();
        params.add(bytesUuid);
        params.add(bytesLoginKey);
        byte[] data = ByteUtils2.concatAll(params);

        // Both branches send a type 1 command with the same body; unconfigured devices use key
        // type 2, built from the server key and device random, and configured ones key type 5,
        // built from the login key and device random.
        if (pairBean.isNoConfig()) {
            sendRequest(new CommandBuilder
                    .Builder()
                    .type(1)
                    .data(data)
                    .dataLength(data.length)
                    .secretKey(getKey(2))
                    .random(null)
                    .keyType(2)
                    .callback(new CommandCallback() {
                        @Override
                        public void onSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }

                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }
                    })
                    .build()
            );
        } else {
            sendRequest(new CommandBuilder
                    .Builder()
                    .type(1)
                    .data(data)
                    .dataLength(data.length)
                    .secretKey(getKey(5))
                    .random(null)
                    .keyType(5)
                    .callback(new CommandCallback() {
                        @Override
                        public void onSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }

                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }
                    })
                    .build()
            );
        }
    }

    private byte[] getSecretKey1() {
        L.d(TAG, "getSecretKey1() called");
        logDebug("[secretKey]getSecretKey1");
        // Returns the server auth key decoded from hex, or an empty key before requestAuthKey has
        // stored one or after it failed.
        if (!TextUtils.isEmpty(pairBean.serverAuthKey)) {
            return ByteEncoder.hexToBytes(pairBean.serverAuthKey);
        } else {
            return new byte[0];
        }
    }

    private byte[] getSecretKey2() {
        L.d(TAG, "getSecretKey2() called");
        logDebug("[secretKey]getSecretKey2");
        // Concatenates key 1 with the device random and passes the result to
        // PacketCodec.md5OrRandom; while srand or authKey is null the key is empty.
        if (pairBean.srand != null && pairBean.authKey != null) {
            byte[] data = ByteUtils2.concat(getSecretKey1(), pairBean.srand);
            return PacketCodec.md5OrRandom(data);
        }
        return new byte[0];
    }

    private byte[] getSecretKey3() {
        logDebug("[secretKey]getSecretKey3");
        // Key type 3 always yields an empty key.
        return new byte[0];
    }

    private byte[] getSecretKey4() {
        L.d(TAG, "getSecretKey4() called");
        logDebug("[secretKey]getSecretKey4");
        // Depends only on the login key, so it is available before the device random arrives;
        // requestAuthKey uses it for configured devices.
        if (TextUtils.isEmpty(pairBean.loginKey)) {
            return new byte[0];
        }
        return PacketCodec.md5OrRandom(ByteEncoder.toBytes(pairBean.loginKey));
    }

    private byte[] getSecretKey5() {
        L.d(TAG, "getSecretKey5() called");
        logDebug("[secretKey]getSecretKey5");
        // Used by the post-pairing commands in this class; it needs both the login key and the
        // device random, so it stays empty until the device-info reply has set srand.
        if (!TextUtils.isEmpty(pairBean.loginKey) && pairBean.srand != null) {
            byte[] data = ByteUtils2.concat(ByteEncoder.toBytes(pairBean.loginKey), pairBean.srand);
            return PacketCodec.md5OrRandom(data);
        }
        return new byte[0];
    }

    private void syncTime(final int action) {

        // A failure is only logged, so the device gets no time reply in that case.
        deviceApi.getServerTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Long time, String apiName) {
                L.e(TAG, "getTime onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());
                logDebug("getTime onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long time, String apiName) {
                logDebug("update Time = " + time);
                L.i(TAG, "update Time = " + time);

                // The server time is multiplied by 1000 so both senders get milliseconds; action
                // 32785 leads to sendUnixTime, 32786 to sendCalendarTime, and any other value
                // sends nothing.
                if (action == 32785) {
                    sendUnixTime(time * 1000);
                } else if (action == 32786) {
                    sendCalendarTime(time * 1000);
                }
            }
        });
    }

    /**
     * Sends the calendar time: year - 2000, month, day, hour, minute, second and
     * day of week (0 = Sunday), one byte each, followed by random bytes.
     *
     * @param currentTime time in milliseconds
     */
    private void sendCalendarTime(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // Each field is cast to one byte; the zero-based Calendar month is shifted up by one, so
        // January is sent as 1.
        byte year = (byte) (calendar.get(Calendar.YEAR) - 2000);
        byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
        byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        byte week = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        byte[] data = new byte[7];
        data[0] = year;
        data[1] = month;
        data[2] = day;
        data[3] = hour;
        data[4] = minute;
        data[5] = second;
        data[6] = week;

        // RandomBytes.generate returns hex, which is decoded and appended after the seven time
        // bytes.
        byte[] random = ByteEncoder.hexToBytes(RandomBytes.generate());

        data = ByteUtils2.concat(data, random);

        // The 0x82 subtype byte goes first, so the body is one subtype byte, seven time bytes and
        // then the random bytes, all sent as type 10 under key type 5.
        byte[] requestType = new byte[]{(byte) 0x82};

        data = ByteUtils2.concat(requestType, data);

        sendRequest(new CommandBuilder
                .Builder()
                .type(10)
                .data(data)
                .dataLength(data.length)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    /**
     * Sends the time in milliseconds as a zero-padded 13-digit string,
     * followed by random bytes.
     */
    private void sendUnixTime(long currentTime) {
        String currentStr = String.valueOf(currentTime);
        StringBuilder sb = new StringBuilder(currentStr);

        // Pads on the left to 13 digits: a 12-digit value such as 999999999999 gets one leading
        // zero, while a value of 13 or more digits is left as it is.
        for (int i = currentStr.length(); i < 13; i++) {
            sb.insert(0, "0");
        }

        // The digits are sent as ASCII text, then random bytes are appended and the 0x81 subtype
        // byte is put in front.
        byte[] items = AsciiCodec.encode(sb.toString());
        byte[] random = ByteEncoder.hexToBytes(RandomBytes.generate());

        byte[] data = ByteUtils2.concat(items, random);

        data = ByteUtils2.concat(new byte[]{(byte) 0x81}, data);

        sendRequest(new CommandBuilder
                .Builder()
                .type(10)
                .data(data)
                .dataLength(data.length)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    private void sendSyncResult(boolean success){
        // Answers a 0x85 report with a two-byte body: the subtype byte, then 0 when the report was
        // applied or 1 when it had no dp data.
        byte[] requestType = new byte[]{(byte) 0x85};
        byte[] result;
        if(success) {
            result = new byte[]{0};
        } else {
            result = new byte[]{1};
        }

        byte[] data = ByteUtils2.concat(requestType, result);
        sendRequest(new CommandBuilder
                .Builder()
                .type(10)
                .data(data)
                .dataLength(data.length)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }
                })
                .build()
        );
    }

    @Override
    public void resetFactory(final IResultCallback callback) {

        // Sends a bodiless type 6 command; the caller's callback and notifyOtaResult hear the
        // outcome, and the controller is released one second later on success or at once on error.
        sendRequest(new CommandBuilder
                .Builder()
                .type(6)
                .data(new byte[0])
                .dataLength(0)
                .random(null)
                .secretKey(getSecretKey5())
                .keyType(5)
                .callback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess: ");
                        callback.onSuccess();
                        notifyOtaResult(true,"");

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                release();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        callback.onError("error", "cmd send error");
                        notifyOtaResult(false,"cmd send error ,maybe success");
                        release();
                    }
                })
                .build()
        );
    }

    @Override
    public void unbind(IResultCallback callback) {
        // Unbinding sends the same type 6 command as a factory reset.
        resetFactory(callback);
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        // The listener is stored in the receiver until another call replaces it or subtype 0x84
        // sets it to null.
        receiver.setListener(listener);
    }

    @Override
    public void publishDps(String devId, String dps, final IResultCallback iControlCallback) {
        L.d(TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + dps + "], iControlCallback = [" + iControlCallback + "]");
        logDebug("[1.0publish] dps = " + dps);

        // While an upgrade is running the callback gets an error and nothing is sent.
        if (isUpgrading()) {
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            logDebug("[send][error]now is upgrade ota");
            return;
        }

        // Parses the dps string into parallel lists of ids, types and values; a null list or an
        // empty id list is rejected through the callback.
        DpPacketBuilder.DpPacket dpPacket = DpPacketBuilder.build(0, devId, dps);

        List<Integer> idList = dpPacket.dpIds;
        if (idList == null || dpPacket.dpTypes == null || dpPacket.dpValues == null || idList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            logDebug("[1.0publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
        } else {
            // Values are split by index into data arrays and their lengths, then the native
            // library packs ids, types, lengths and data into one unencrypted body for a type 2
            // command under key type 5.
            byte[][] bytes = new byte[dpPacket.dpValues.size()][];
            int[] lens = new int[dpPacket.dpValues.size()];
            for (int i = 0; i < dpPacket.dpValues.size(); i++) {
                bytes[i] = dpPacket.dpValues.get(i).getData();
                lens[i] = dpPacket.dpValues.get(i).getLen();
            }
            byte[] combineDpsNoEncrypt = BLEJniLib.getInstance().getCombineDpsNoEncrypt(
                    DpIdEncoder.toIntArray(dpPacket.dpIds),
                    DpIdEncoder.toIntArray(dpPacket.dpTypes),
                    lens,
                    bytes
            );

            sendRequest(new CommandBuilder
                    .Builder()
                    .type(2)
                    .data(combineDpsNoEncrypt)
                    .dataLength(combineDpsNoEncrypt.length)
                    .random(null)
                    .secretKey(getSecretKey5())
                    .keyType(5)
                    .callback(new CommandCallback() {
                        @Override
                        public void onSuccess() {
                            L.d(TAG, "onCommandSuccess: ");
                        }

                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }
                    })
                    .build()
            );
            // Updated when the command is queued, before any acknowledgement; the callbacks above
            // only log.
            lastConnectTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        L.d(TAG, "handleMessage: msg " + msg.what);

        switch (msg.what) {
            // With arg1 1 the session timestamp is stored and the packet loop starts; any other
            // arg1 records BLE_OTA_UNKNOWN and posts 304.
            case 302: {
                if (msg.arg1 == 1) {
                    upgradeTimestamp = ota.getTimestamp();
                    sendOtaData();
                } else {
                    otaErrorCode = "BLE_OTA_UNKNOWN";
                    handler.sendEmptyMessage(304);
                }
                break;
            }
            // Code 303 records a file-load failure and posts 304.
            case 303:
                otaErrorCode = "BLE_OTA_FILE_LOAD_FAIL";
                handler.sendEmptyMessage(304);
                break;

            default:
                // Every other code, including 304, 305 and 306, goes to the parent controller.
                return super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void startUpgrade(String path, int id, String ver, OnBleUpgradeListener otaListener) {
        // A running upgrade keeps its current session; otherwise a new OtaSession reads from path
        // and reports through the shared handler.
        if (!isUpgrading()) {
            ota = new OtaSession(handler, path);
        }
        super.startUpgrade(id, ver, otaListener);
    }

    private void sendOtaData() {
        // Ends the send loop as soon as isUpgrading is false, so a scheduled packet after the
        // upgrade has ended is dropped.
        if (!isUpgrading()) {
            logAddressInfo("[ota error] isOta Status = false");
            return;
        }

        // A null packet means the file is exhausted; the send-over request then carries the
        // session's index, timestamp and flag, and the device's result arrives later as a
        // BLEOtaBean in onDataNotify.
        byte[] ret = ota.nextPacket();

        // Posted for every step, including the final send-over request.
        handler.sendEmptyMessage(306);

        XRequest r;

        if (ret == null) {
            logAddressInfo("[send][OVER] sendOtaData over  waiting ota return ");
            byte[] data = BLEJniLib.getInstance().getUpgradeSendOverRequest(ota.getIndex(), ota.getTimestamp(), ota.getFlag());
            r = new XRequest(data, new CommandCallback() {
                @Override
                public void onSuccess() {
                    // do nothing
                }

                @Override
                public void onError(Exception e) {
                    otaErrorCode = "BLE_OTA_SEND_FAIL";
                    handler.sendEmptyMessage(304);
                }
            });
        } else {
            logAddressInfo("[send] sendOtaData percent = " + ota.getPercent() + "%, index = " + ota.getIndex());
            r = new XRequest(ret, new CommandCallback() {
                @Override
                public void onSuccess() {
                    // Each acknowledged packet schedules the next one 30 ms later on the handler,
                    // so only one packet is in flight; a send error ends the loop with
                    // BLE_OTA_SEND_FAIL and 304.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaData();
                        }
                    }, 30);
                }

                @Override
                public void onError(Exception e) {
                    otaErrorCode = "BLE_OTA_SEND_FAIL";
                    handler.sendEmptyMessage(304);
                }
            });
        }
        // OTA frames skip CommandBuilder and go at BLOCK level straight to characteristic 2b11 of
        // the primary service.
        r.setLevel(XRequest.Level.BLOCK);
        r.setServiceUuid(BleUuids.serviceUuidPrimary);
        r.setCharacteristicUuid(BleUuids.characteristicUuid2b11);
        sendRequest(r);
        lastConnectTime = System.currentTimeMillis();
    }

    @Override
    public void sendData(byte[] content, IResultCallback callback) {
        // raw data is not supported by this protocol version
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void clearReceiveBuffer() {
        receiver.clear();
    }

    private void sendRequest(XRequest request, boolean allow) {
        // true selects BLOCK level and false NORMAL; startOta passes true.
        request.setLevel(allow ? XRequest.Level.BLOCK : XRequest.Level.NORMAL);
        sendRequest(request);
    }

    @Override
    public byte[] getKey(int keyType) {
        // Maps key types 1 to 5 to the derivations above; any other key type gets an empty key.
        switch (keyType) {
            case 1:
                return getSecretKey1();
            case 2:
                return getSecretKey2();
            case 3:
                return getSecretKey3();
            case 4:
                return getSecretKey4();
            case 5:
                return getSecretKey5();
            default:
                return new byte[0];
        }
    }
}
