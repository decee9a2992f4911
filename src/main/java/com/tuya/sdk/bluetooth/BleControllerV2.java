/*
 * Runs one device's Bluetooth session on the second command format. Each outgoing command is built
 * with CommandBuilder2, keyed with one of five secrets derived from pairBean fields, and handed to
 * sendRequest. Each notification goes through ResponseParser into dealWithResponse, which updates
 * pairBean, acknowledges reports or posts numbered messages to the shared handler. Pairing begins
 * with a cmd 0 request whose code 0 reply fills pairBean.srand and authKey; the device secret
 * stays empty until then, so most later commands depend on that reply. OTA is a request-reply
 * chain: startUpgrade creates otaManager, startOta sends cmd 12, and replies to cmds 12 to 16 plus
 * messages 302 and 303 move through file check, offset, data chunks and the final result. Device
 * time requests are answered by fetching server time through deviceApi.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.packet.bean.DataTransferRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.StatusDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.StatusTimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The pairBean, handler, dpReporter, deviceApi, otaErrorCode and lastConnectTime members used
 * throughout are inherited, not declared here, so their lifetime is owned by the superclass.
 */
@TargetApi(18)
public class BleControllerV2 extends AbsBleController implements BleController {
    public static final String TAG = "tyble_ControllerV2";
    /**
     * The parser gets this controller so it can reach the per-type secrets through getKey
     * when decoding packets.
     */
    public ResponseParser responseParser = new ResponseParser(this);
    /**
     * Null until startUpgrade first runs. startOta, the OTA reply branches and message 302 all
     * dereference it, so startUpgrade must come first. While an upgrade is in progress it is not
     * replaced.
     */
    public OtaManager otaManager;

    /**
     * Reports 0 while no upgrade manager exists; otherwise it returns whatever percent the manager
     * tracks.
     */
    @Override
    public int getUpgradePercent() {
        return otaManager != null ? otaManager.getPercent() : 0;
    }

    /**
     * Sends cmd 3 with an empty payload, sequence 0 and the device secret, and ignores both
     * callbacks. A code 3 reply is only logged in dealWithResponse.
     */
    @Override
    public void onDisconnected() {
        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(3)
            .setData(new byte[0])
            .setLength(0)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();

        sendRequest(request);
    }

    @Override
    public void onConfigSuccess() {
        // Payload layout is uuid bytes, login key bytes, device id bytes, then zero padding. The
        // id plus padding always spans 22 bytes: a 20-byte id gets 2 reserved bytes, giving a
        // payload of uuid length + key length + 22.
        byte[] theUuid = ByteEncoder.toBytes(pairBean.uuid);
        byte[] key = ByteEncoder.toBytes(pairBean.loginKey);
        byte[] rawId = ByteEncoder.toBytes(pairBean.devId);

        // Precondition: the device id must encode to at most 22 bytes; a longer one makes this
        // size negative and the allocation throws.
        byte[] reserved = new byte[22 - rawId.length];
        Arrays.fill(reserved, (byte) 0x00);
        List<byte[]> allInfo = new ArrayList<>();
        allInfo.add(theUuid);
        allInfo.add(key);
        allInfo.add(rawId);
        allInfo.add(reserved);

        byte[] data = ByteUtils2.concatAll(allInfo);

        XRequest request;
        // An unconfigured device has no device secret yet, so the pairing packet is keyed with the
        // key 2 derivation from the device's srand and auth key, and the frame names key type 2
        // (setTimeout takes the key type) instead of 5.
        if (pairBean.isNoConfig()) {
            request = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(1)
                .setData(data)
                .setLength(data.length)
                .setKey(getSecretKey2())
                .setTimeout(2)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                }).build();
        } else {
            // Otherwise the device secret (type 5) keys the pair packet. That secret is empty
            // unless a code 0 reply has already stored srand.
            request = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(1)
                .setData(data)
                .setLength(data.length)
                .setKey(getDeviceSecret())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception exception) {

                    }
                }).build();
        }
        // Both branches leave the callbacks empty. The device's verdict arrives as code 1 in
        // dealWithResponse, which posts 108 on bind success and 107 otherwise.
        sendRequest(request);
    }

    @Override
    public void startOta() {
        // 开始ota
        int type = otaManager.getOtaType();
        // The OTA type comes from otaManager, so startUpgrade must have run. startUpgrade admits
        // only 0 and 1, so the stat label is the firmware one for 0 and the mcu one for 1.
        BleConfigStatHelper2.getInstance().startConfigStat(pairBean.devId, type == 0 ? "ble_ota_v2" : "ble_ota_mcu_v2");

        // A single-byte payload carrying the type; the device's code 12 reply decides whether the
        // transfer may begin.
        byte[] data = new byte[]{(byte) type};

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(12)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();
        // BLOCK level is set on every OTA request in this class: start, file check, offset, chunk
        // and result query.
        request.setLevel(XRequest.Level.BLOCK);
        sendRequest(request);

        logAddressInfo("request OTA");
        // The timestamp is refreshed after each OTA send and each dp publish.
        lastConnectTime = System.currentTimeMillis();
    }

    /**
     * Hex-decodes the auth key issued by the server. It returns an empty array until
     * requestAuthKey succeeds, and stays empty after a failed fetch because that path stores "".
     */
    public byte[] getSecretKey1() {
        L.i(TAG, "getSecretKey1() called");
        logDebug("[secretKey]getSecretKey1");
        if (!TextUtils.isEmpty(pairBean.serverAuthKey)) {
            return ByteEncoder.hexToBytes(pairBean.serverAuthKey);
        } else {
            return new byte[0];
        }
    }

    /**
     * Needs both srand and authKey from the code 0 reply; if either is missing it returns an empty
     * array.
     */
    public byte[] getSecretKey2() {
        L.i(TAG, "getSecretKey2() called");
        logDebug("[secretKey]getSecretKey2");
        if (pairBean.srand == null || pairBean.authKey == null) {
            return new byte[0];
        }

        byte[] secretKey;

        // The base secret is key 1 when the device flags newAuthKey; otherwise it is md5OrRandom
        // over the authKey string's bytes. The base is then combined with srand, so key 2 changes
        // whenever srand does.
        if (pairBean.newAuthKey) {
            secretKey = getSecretKey1();
        } else {
            secretKey = PacketCodec.md5OrRandom(pairBean.authKey.getBytes());
        }

        return PacketCodec.md5OrRandom(ByteUtils2.concat(secretKey, pairBean.srand));
    }

    /**
     * Key type 3 yields an empty array in every case.
     */
    public byte[] getSecretKey3() {
        logDebug("[secretKey]getSecretKey3");
        return new byte[0];
    }

    /**
     * Maps key types 1 to 5 to the builders below, using the same numbering as the key-type
     * argument passed to the request builders here. Any other type returns null, not an empty
     * array, so callers must handle null.
     */
    @Override
    public byte[] getKey(int type) {
        if (type == 1) {
            return getSecretKey1();
        } else if (type == 2) {
            return getSecretKey2();
        } else if (type == 3) {
            return getSecretKey3();
        } else if (type == 4) {
            return getLoginSecret();
        } else if (type == 5) {
            return getDeviceSecret();
        }
        return null;
    }

    /**
     * Derived from the login key alone, without srand, so it is available before any device info
     * reply. requestAuthKey uses it as type 4 for configured devices. An empty login key gives an
     * empty array.
     */
    public byte[] getLoginSecret() {
        L.i(TAG, "getSecretKey4() called");
        logDebug("[secretKey]getSecretKey4");
        if (TextUtils.isEmpty(pairBean.loginKey)) {
            return new byte[0];
        }
        return PacketCodec.md5OrRandom(ByteEncoder.toBytes(pairBean.loginKey));
    }

    /**
     * md5OrRandom over the login key bytes followed by srand. It is empty until both exist, and it
     * changes each time a code 0 reply replaces srand.
     */
    public byte[] getDeviceSecret() {
        L.i(TAG, "getSecretKey5() called");
        logDebug("[secretKey]getSecretKey5");
        if (TextUtils.isEmpty(pairBean.loginKey) || pairBean.srand == null) {
            return new byte[0];
        }
        return PacketCodec.md5OrRandom(ByteUtils2.concat(ByteEncoder.toBytes(pairBean.loginKey), pairBean.srand));
    }

    /**
     * Sends cmd 6 with an empty payload. On success the caller is told first, then release runs
     * 2000 ms later on the handler; on error release runs at once. The callback must be non-null
     * because both paths call it. The device's own code 6 reply is handled separately in
     * dealWithResponse.
     */
    @Override
    public void resetFactory(final IResultCallback iControlCallback) {
        L.i(TAG, "resetFactory() called with: iControlCallback = [" + iControlCallback + "]");

        byte[] data = new byte[0];

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(6)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                    iControlCallback.onSuccess();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, 2000);
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                    iControlCallback.onError("error", exception.getMessage());
                    release();
                }
            }).build();

        sendRequest(request);
    }

    /**
     * Same flow as resetFactory but with cmd 5: success triggers a 2000 ms deferred release, error
     * an immediate release. The callback must be non-null. The code 5 reply is handled in
     * dealWithResponse.
     */
    @Override
    public void unbind(final IResultCallback iControlCallback) {

        byte[] data = new byte[0];

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(5)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                    iControlCallback.onSuccess();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    }, 2000);
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                    iControlCallback.onError("error", exception.getMessage());
                    release();
                }
            }).build();

        sendRequest(request);
    }

    /**
     * Refuses while an upgrade is running. It also refuses when the dp packet has a missing list
     * or no ids, reporting each refusal through the callback, which must be non-null. The caller's
     * success comes from the request callback, not from the device's code 2 reply, which
     * dealWithResponse only logs.
     */
    @Override
    public void publishDps(String gwId, String dps, final IResultCallback iControlCallback) {
        L.i(TAG, "sendDps() called with: devId = [" + gwId + "], dps = [" + dps + "], iControlCallback = [" + iControlCallback + "]");
        logDebug("[publish] dps = " + dps);

        if (isUpgrading()) {
            iControlCallback.onError("error","now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            logDebug("[send][error]now is upgrade ota");
            return;
        }
        DpPacketBuilder.DpPacket dp = DpPacketBuilder.build(2, gwId, dps);
        if (dp.dpIds == null || dp.dpValues == null || dp.dpTypes == null || dp.dpIds.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            logDebug("[publish]no dps or dps is invalid");
            iControlCallback.onError("error","no dps or dps is invalid");
            return;
        }

        // Ids, types and values are packed as parallel lists, so the three lists are expected to
        // line up index by index.
        byte[] data = PacketCodec.packRequests(dp.dpIds, dp.dpTypes, dp.dpValues);

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(2)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                    logDebug("[publish] onCommandSuccess ");
                    iControlCallback.onSuccess();
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                    logDebug("[publish] error " + exception.getMessage());
                    iControlCallback.onError("error", exception.getMessage());
                }
            }).build();
        sendRequest(request);
        lastConnectTime = System.currentTimeMillis();
    }


    /**
     * Only types 0 and 1 are accepted; anything else calls onFail and stops. If an upgrade is
     * already running, its OtaManager is kept and a second call cannot swap address or version
     * mid-transfer. For type 1, the version is also stored as pairBean.mv before the superclass
     * takes over.
     */
    @Override
    public void startUpgrade(String bluetoothAddress, int type, String version, OnBleUpgradeListener upgradeListener) {
        if (type != 0 && type != 1) {
            upgradeListener.onFail("error", "type not support");
            return;
        }
        if (!isUpgrading()) {
            otaManager = new OtaManager(handler, type, version, bluetoothAddress);
        }
        if (type == 1) {
            pairBean.mv = version;
        }
        super.startUpgrade(type, version, upgradeListener);
    }

    @Override
    public void onReset() {
        // do nothing
    }

    @Override
    public void onDataNotify(UUID service, UUID character, byte[] value) {
        L.d(TAG, "onNotificationReceived: " + HexUtils.toHex(value));
        logDebug("received: " + HexUtils.toHex(value));

        // A null result drops the notification. A non-null result whose reps failed to parse is
        // still dispatched, so dealWithResponse can nack DP reports or fail an OTA step.
        final Ret ret = responseParser.parse(value);
        if (ret != null) {
            if (!ret.reps.success()) {
                L.e(TAG, "onNotificationReceived: parse error " + ret);
            }
            logDebug("[parsed] " + ret);
            L.i(TAG, "[parsed] " + ret);
            dealWithResponse(ret);
        }
    }

    /**
     * Pairing only sends the auth request here; every later step is driven by the device's replies
     * arriving in onDataNotify.
     */
    @Override
    public void onPairingStart() {
        requestAuthKey();
    }

    /**
     * Branches on ret.code. In each branch, a failed parse is logged: DP reports also get a
     * failure ack, and OTA steps also post 304. A successful parse is used only when reps has the
     * expected class. Codes not listed are ignored.
     */
    private void dealWithResponse(Ret ret) {
        if (ret.code == 0) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_INFO parse error " + ret);
            } else if (ret.reps instanceof DeviceInfoRep) {
                DeviceInfoRep deviceInfoRep = (DeviceInfoRep)ret.reps;
                // Stores the device's versions, srand and authKey. Storing srand is what makes the
                // device secret and key 2 non-empty.
                pairBean.dv = deviceInfoRep.deviceVersion;
                pairBean.pv = deviceInfoRep.protocolVersion;
                pairBean.srand = deviceInfoRep.srand;
                pairBean.authKey = deviceInfoRep.authKey;
                pairBean.oldDevId = deviceInfoRep.devId;
                pairBean.mv = deviceInfoRep.mcuVersion;
                pairBean.newAuthKey = deviceInfoRep.newAuthKey;

                // For an unconfigured device, a bind flag on a non-shared pairing posts 101 and
                // stops; otherwise 102 lets pairing continue. A configured device posts 117
                // instead.
                if (pairBean.isNoConfig()) {
                    if (deviceInfoRep.isBind && !pairBean.isShare) {
                        L.e(TAG, "dealWithResponse: FUN_SENDER_DEVICE_INFO device is already bind , stop config");
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                } else {
                    handler.sendEmptyMessage(117);
                }

            }
        } else if (ret.code == 1) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR parse error " + ret);
            } else if (ret.reps instanceof PairRep) {
                PairRep pairRep = (PairRep)ret.reps;
                if (pairRep.bindStatus) {
                    L.d(TAG, "dealWithResponse:FUN_SENDER_PAIR  bind success");
                    // isPaired is set before 108 is posted, so whatever handles 108 sees the
                    // paired state.
                    pairBean.isPaired = true;
                    handler.sendEmptyMessage(108);
                } else {
                    L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR bind fail");
                    handler.sendEmptyMessage(107);
                }
            }
        } else if (ret.code == 5) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND parse error " + ret);
            } else if (ret.reps instanceof UnbindRep) {
                UnbindRep unbindRep = (UnbindRep)ret.reps;
                boolean unbindRet = unbindRep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindRet);

                // Posts 112 first, then reports the status through notifyOtaResult: true with an
                // empty message, false with "unbindRet = false".
                handler.sendEmptyMessage(112);
                if (unbindRet) {
                    notifyOtaResult(true, "");
                } else {
                    notifyOtaResult(false, "unbindRet = " + unbindRet);
                }
            }
        } else if (ret.code == 6) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET parse error " + ret);
            } else if (ret.reps instanceof ResetRep) {
                ResetRep resetRep = (ResetRep)ret.reps;

                boolean resetRet = resetRep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + resetRet);

                // Same pattern as unbind: 112 first, then the status goes through notifyOtaResult,
                // with "resetRet = false" on failure.
                handler.sendEmptyMessage(112);

                if (resetRet) {
                    notifyOtaResult(true, "");
                } else {
                    notifyOtaResult(false, "resetRet = " + resetRet);
                }
            }
        } else if (ret.code == 2) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DPS parse error " + ret);
            } else if (ret.reps instanceof DpsSendRep) {
                DpsSendRep dpsSendRep = (DpsSendRep)ret.reps;
                L.i(TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + dpsSendRep.status);
            }
        } else if (ret.code == 3) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS parse error " + ret);
            } else if (ret.reps instanceof DeviceStatusSendRep) {
                DeviceStatusSendRep statusSendRep = (DeviceStatusSendRep)ret.reps;
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + statusSendRep.status);
            }
        } else if (ret.code == 32769) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_DP parse error " + ret);
                sendFlagCommand(32769, ret.sn, false);
            } else if (ret.reps instanceof DpsReportRep) {
                //接收到 mcu 上报的 DP 数据包
                sendFlagCommand(32769, ret.sn, true);
                DpsReportRep dpsReportRep = (DpsReportRep)ret.reps;
                // Each report is acked with its own code and sn before dpReporter is updated. The
                // overloads differ per code: 32769 passes (0, bean), 32772 (flag, 0, bean), 32773
                // (flag, dpTime, bean) and 32771 (dpTime, bean).
                dpReporter.updateDpStatus(0, dpsReportRep.bleDpResponseBean);
            }
        } else if (ret.code == 32772) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_STATUS_DP parse error " + ret);
                sendFlagCommand(32772, ret.sn, false);
            } else if (ret.reps instanceof StatusDpsReportRep) {
                // 接收到mcu 上报的 DP 数据包, 带重连 session 标识
                StatusDpsReportRep statusRep = (StatusDpsReportRep)ret.reps;
                // Status reports are acked by sendStatusDpAck, which echoes rsnh, rshl and flag
                // back to the device instead of sending a one-byte flag.
                sendStatusDpAck(32772, ret.sn, true, statusRep.rsnh, statusRep.rshl, statusRep.flag);
                dpReporter.updateDpStatus(statusRep.flag, 0, statusRep.bleDpResponseBean);
            }
        } else if (ret.code == 32773) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_STATUS_TIME_DP parse error " + ret);
                sendFlagCommand(32773, ret.sn, false);
            } else if (ret.reps instanceof StatusTimeDpsReportRep) {
                //接收到 mcu 上报的 TIME DP 包, 带重连 session 标识
                StatusTimeDpsReportRep statusTimeRep = (StatusTimeDpsReportRep)ret.reps;
                sendStatusDpAck(32773, ret.sn, true, statusTimeRep.rsnh, statusTimeRep.rshl, statusTimeRep.flag);
                dpReporter.updateDpStatus(statusTimeRep.flag, statusTimeRep.dpTime, statusTimeRep.bleDpResponseBean);
            }
        } else if (ret.code == 32771) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP parse error " + ret);
                sendFlagCommand(32771, ret.sn, false);
            } else if (ret.reps instanceof TimeDpsReportRep) {
                //接收到 mcu 上报的 TIME DP 包
                sendFlagCommand(32771, ret.sn, true);
                TimeDpsReportRep timeDpsReportRep = (TimeDpsReportRep)ret.reps;
                dpReporter.updateDpStatus(timeDpsReportRep.dpTime, timeDpsReportRep.bleDpResponseBean);
            }
        } else if (ret.code == 32785) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME1_REQ parse error " + ret);
            } else if (ret.reps instanceof Time1ReqRep) {
                // Both time requests are answered asynchronously after a server fetch. The reply
                // reuses the request's sn and code, and the code chooses the reply format.
                requestServerTime(ret.sn, ret.code);
            }
        } else if (ret.code == 32786) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME2_REQ parse error " + ret);
            } else if (ret.reps instanceof Time2ReqRep) {
                requestServerTime(ret.sn, ret.code);
            }
        } else if (ret.code == 12) {
            logAddressInfo("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_START parse error " + ret);
                // Each OTA step stores its own error label in otaErrorCode before posting 304, so
                // 304 alone never tells which step failed.
                otaErrorCode = "BLE_OTA_DEVICE_STATE_FAIL";
                handler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAStartRep) {
                OTAStartRep otaStartRep = (OTAStartRep)ret.reps;

                // Proceeds only when the device allows the update and reports otaVersion 3.
                // setMaxLimit runs before start, so the manager has the device's limit before
                // anything is sent.
                if (otaStartRep.allowUpdate && otaStartRep.otaVersion == 3) {
                    otaManager.setMaxLimit(otaStartRep.maxLimit);
                    otaManager.start();
                } else {
                    otaErrorCode = "BLE_OTA_DEVICE_STATE_FAIL";
                    handler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 13) {
            logAddressInfo("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_FILE parse error " + ret);
                otaErrorCode = "BLE_OTA_DEVICE_FILE_CHECK_FAIL";
                handler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAFileRep) {
                OTAFileRep otaFileRep = (OTAFileRep)ret.reps;
                if (otaFileRep.state == 0) {
                    // State 0 means the file was accepted. The manager derives the index from the
                    // reply, and that index is sent as the offset request.
                    int index = otaManager.getFileIndex(otaFileRep);
                    sendOtaOffsetRequest(index);
                } else {
                    otaErrorCode = "BLE_OTA_DEVICE_FILE_CHECK_FAIL";
                    handler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 14) {
            logAddressInfo("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_OFFSET parse error " + ret);
                otaErrorCode = "BLE_OTA_OFFSET_INDEX_FAIL";
                handler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAOffsetRep) {
                OTAOffsetRep offsetRep = (OTAOffsetRep)ret.reps;
                // The device's offset is stored in the manager before the first chunk is read, so
                // getNextData starts from it.
                otaManager.setOffset(offsetRep.offset);
                sendOtaData();
            }
        } else if (ret.code == 15) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                logAddressInfo("[receive][error] ret = " + ret);
                otaErrorCode = "BLE_OTA_ACK_FAIL";
                handler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTASendRep) {
                OTASendRep otaSendRep = (OTASendRep)ret.reps;
                // Each chunk ack with state 0 sends the next chunk, so only one chunk is in flight
                // at a time. Any non-zero state ends the transfer with BLE_OTA_ACK_FAIL.
                if (otaSendRep.state == 0) {
                    sendOtaData();
                } else {
                    logAddressInfo("[receive][error] ret = " + ret);
                    otaErrorCode = "BLE_OTA_ACK_FAIL";
                    handler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 16) {
            logAddressInfo("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                otaErrorCode = "BLE_OTA_RESULT_FAIL";
                handler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAResultRep) {
                OTAResultRep otaResultRep = (OTAResultRep)ret.reps;
                // State 0 posts 305; any other state records BLE_OTA_RESULT_FAIL and posts 304.
                if (otaResultRep.state == 0) {
                    handler.sendEmptyMessage(305);
                } else {
                    otaErrorCode = "BLE_OTA_RESULT_FAIL";
                    handler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 35) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DATA_TRANSFER parse error " + ret);
            } else if (ret.reps instanceof DataTransferRep) {
                DataTransferRep dataTransferRep = (DataTransferRep)ret.reps;
                // Code 35 is also the command sendData uses, so inbound payloads of that code go
                // to dispatchReceive.
                dispatchReceive(dataTransferRep.value);
            }
        }
    }

    /**
     * Acks a device report with a one-byte payload, 0x00 for success and 0x01 for a parse failure.
     * It reuses the report's own cmd and sn so the device can match it. Callbacks are ignored and
     * no retry is set.
     */
    private void sendFlagCommand(int cmd, int sn, boolean success) {
        byte[] data = new byte[1];
        if (success) {
            data[0] = 0x00;
        } else {
            data[0] = 0x01;
        }

        XRequest request = new CommandBuilder2.Builder()
            .setSn(sn)
            .setCmd(cmd)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();

        sendRequest(request);
    }

    /**
     * The server returns seconds, which are scaled to milliseconds before encoding. On failure
     * only logs are written and the device's request gets no reply. Codes other than 32785 and
     * 32786 produce nothing.
     */
    private void requestServerTime(final int sn, final int cmd) {
        deviceApi.getServerTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {

                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                logDebug("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong + "], s = [" + s + "]");
                logDebug("update Time = " + aLong);

                if (cmd == 32785) {
                    //请求更新设备时间
                    sendTimeBytes(aLong * 1000L, sn);
                } else if (cmd == 32786) {
                    // 上报时间
                    sendCalendarTime(aLong * 1000L, sn);
                }
            }
        });
    }

    /**
     * Builds a four-byte payload of rsnh, rshl, the low byte of flag, and a status byte. For
     * example, flag 1 with success gives {rsnh, rshl, 0x01, 0x00}. Callers in this class always
     * pass success true.
     */
    private void sendStatusDpAck(int cmd, int sn, boolean success, byte rsnh, byte rshl, int flag) {
        byte[] data = new byte[4];
        data[0] = rsnh;
        data[1] = rshl;
        data[2] = (byte)flag;
        if (success) {
            data[3] = 0x00;
        } else {
            data[3] = 0x01;
        }

        XRequest request = new CommandBuilder2.Builder()
            .setSn(sn)
            .setCmd(cmd)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                }
            }).build();

        sendRequest(request);
    }

    /**
     * Sends cmd 0 with an empty payload using the given key and iv. The third argument follows the
     * key-type numbering: 1 with key 1 and the server's random as iv, 4 with the login secret and
     * no iv. The device answers with code 0.
     */
    private void sendTypedCommand(byte[] secretKey, byte[] iv, int timeout) {

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(0)
            .setData(new byte[0])
            .setLength(0)
            .setKey(secretKey)
            .setIv(iv)
            .setTimeout(timeout)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();

        sendRequest(request);
    }

    private void requestAuthKey() {
        // Unconfigured devices first fetch an auth key from the cloud by uuid. A failed fetch
        // clears serverAuthKey and posts 110. Configured devices skip the fetch and use the login
        // secret directly.
        if (pairBean.isNoConfig()) {
            deviceApi.getAuthKey(pairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                    L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                    pairBean.serverAuthKey = "";
                    handler.sendEmptyMessage(110);
                    logDebug("[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                    L.i(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                    logDebug("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");

                    // A reply that arrives after configuring has ended is dropped, so a late
                    // response cannot restart pairing.
                    if (!isConfiguring()) {
                        return;
                    }
                    // A non-empty error code fills configError for the handler, posts 114 and
                    // sends nothing to the device.
                    if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                        configError = new ConfigErrorBean();
                        configError.devId = authKeyBean.getDevId();
                        configError.errorCode = authKeyBean.getErrorCode();
                        configError.errorMsg = authKeyBean.getErrorMsg();
                        configError.iconUrl = authKeyBean.getIconUrl();
                        configError.name = authKeyBean.getName();
                        handler.sendEmptyMessage(114);
                        return;
                    }

                    // serverAuthKey must be stored before getSecretKey1 is called on the next
                    // line, which reads it. The same value later feeds key 2 when the device
                    // reports newAuthKey.
                    pairBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                    sendTypedCommand(getSecretKey1(), ByteEncoder.hexToBytes(authKeyBean.random), 1);
                }
            });
        } else {
            sendTypedCommand(getLoginSecret(), null, 4);
        }
    }

    private void sendOtaFileCheck() {
        // The manager builds the file description from pairBean.productId. The device answers with
        // code 13, and that reply leads to the offset request.
        byte[] otaBytes = otaManager.getFileBytes(pairBean.productId);

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(13)
            .setData(otaBytes)
            .setLength(otaBytes.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                }
            }).build();

        request.setLevel(XRequest.Level.BLOCK);
        sendRequest(request);
        lastConnectTime = System.currentTimeMillis();
    }

    private void sendOtaOffsetRequest(int index) {
        //升级对象
        byte otaType = (byte)otaManager.getOtaType();
        // The payload is one OTA type byte followed by the index bytes from
        // ByteEncoder.intToBytes. The device answers with code 14, carrying the offset.
        byte[] indexBytes = ByteEncoder.intToBytes(index);
        byte[] otaOffset = ByteUtils2.concat(new byte[] {otaType}, indexBytes);

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(14)
            .setData(otaOffset)
            .setLength(otaOffset.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                }
            }).build();

        request.setLevel(XRequest.Level.BLOCK);
        sendRequest(request);
        lastConnectTime = System.currentTimeMillis();
    }

    private void sendOtaData() {
        // Posts 306 on every call, even when the status check below then stops the chain.
        handler.sendEmptyMessage(306);

        logAddressInfo("[send] sendOTAData3 percent = " + otaManager.getPercent() + "%, index = " + otaManager.getIndex());

        // When the controller is no longer upgrading, the chain ends here: nothing is sent, so no
        // further ack arrives to continue it.
        if (!isUpgrading()) {
            String errorLog = "[ota error] isOta Status = false";
            logAddressInfo(errorLog);
            return;
        }
        byte[] data = otaManager.getNextData();
        XRequest request;
        // A remaining chunk goes as cmd 15 with retry enabled. Once getNextData returns null, cmd
        // 16 carries only the type byte to ask the device for its result (code 16).
        if (data != null) {
            request = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(15)
                .setData(data)
                .setLength(data.length)
                .setKey(getDeviceSecret())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                    }
                }).build();
            request.setRetry(true);
        } else {
            byte otaType = (byte)otaManager.getOtaType();
            byte[] typeToQuery = {otaType};

            request = new CommandBuilder2.Builder()
                .setSn(0)
                .setCmd(16)
                .setData(typeToQuery)
                .setLength(typeToQuery.length)
                .setKey(getDeviceSecret())
                .setTimeout(5)
                .setCallback(new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }

                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                    }
                }).build();
        }
        request.setLevel(XRequest.Level.BLOCK);
        sendRequest(request);
        lastConnectTime = System.currentTimeMillis();
    }

    /**
     * The data channel is not offered by this controller: every call fails with -1.
     */
    @Override
    public void startDataChannel(DataChannelListener dataChannelListener) {
        dataChannelListener.onFail(-1, "not support");
    }

    /**
     * Null or empty content is rejected before anything is sent. The callback may be null on every
     * path. The content is sent unchanged as cmd 35 under the device secret.
     */
    @Override
    public void sendData(byte[] content, final IResultCallback callback) {
        if (content == null || content.length == 0) {
            if (callback != null) {
                callback.onError("error", "data is empty");
            }
            return;
        }

        byte[] data = content;

        XRequest request = new CommandBuilder2.Builder()
            .setSn(0)
            .setCmd(35)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "onCommandSuccess() called");
                    if (callback != null) callback.onSuccess();
                }

                @Override
                public void onError(Exception exception) {
                    L.e(TAG, "onError: " + exception.getMessage());
                    if (callback != null) callback.onError("error", exception.getMessage());
                }
            }).build();

        sendRequest(request);
    }

    /**
     * Subtracting the default zone's offset and then reading fields in that same zone yields UTC
     * calendar fields. For example, at UTC+8, a local 12:00 becomes 04:00. Year is stored minus
     * 2000, month as 1 to 12, and week as 0 for Sunday through 6 for Saturday. Those seven bytes
     * are followed by bytes hex-decoded from RandomBytes.generate().
     */
    private void sendCalendarTime(long sysTime, int sn) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sysTime);

        int offset = TimeZone.getDefault().getOffset(sysTime);
        calendar.add(Calendar.MILLISECOND, -offset);

        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        logDebug("update2 Time  year = " + year + ",month = " + month + ",day = " + day + ",hour = " + hour + ",min = " + minute + ",sec = " +
            seconds + ",week= " + week + ", zone = " + RandomBytes.generate());

        byte[] part1 = new byte[] {(byte)year, (byte)month, (byte)day, (byte)hour, (byte)minute, (byte)seconds, (byte)week};

        byte[] part2 = ByteEncoder.hexToBytes(RandomBytes.generate());
        byte[] data = ByteUtils2.concat(part1, part2);

        XRequest request = new CommandBuilder2.Builder()
            .setSn(sn)
            .setCmd(32786)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();

        sendRequest(request);
    }

    private void sendTimeBytes(long sysTime, int sn) {

        // Left-pads the millisecond value with zeros to at least 13 digits; for example, 1000
        // becomes "0000000001000". Longer values are not truncated. The digits are sent as ASCII,
        // followed by the decoded zone bytes, as cmd 32785 with the device's sn.
        String time = String.valueOf(sysTime);
        StringBuilder timeStr = new StringBuilder(time);
        for (int i = time.length(); i < 13; i++) {
            timeStr.insert(0, "0");
        }

        byte[] timeData = AsciiCodec.encode(timeStr.toString());
        byte[] zoneBytes = ByteEncoder.hexToBytes(RandomBytes.generate());
        logDebug("update Time = " + timeStr.toString() + ",zone=  " + RandomBytes.generate());
        byte[] data = ByteUtils2.concat(timeData, zoneBytes);

        XRequest request = new CommandBuilder2.Builder()
            .setSn(sn)
            .setCmd(32785)
            .setData(data)
            .setLength(data.length)
            .setKey(getDeviceSecret())
            .setTimeout(5)
            .setCallback(new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).build();

        sendRequest(request);
    }

    /**
     * Message 302 records the manager's timestamp as upgradeTimestamp before the file check is
     * sent. Message 303 becomes BLE_OTA_FILE_LOAD_FAIL followed by 304. Both return false; every
     * other message goes to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg " + msg.what);
        if (msg.what == 302) {
            upgradeTimestamp = otaManager.getTimestamp();
            sendOtaFileCheck();
        } else if (msg.what == 303) {
            otaErrorCode = "BLE_OTA_FILE_LOAD_FAIL";
            handler.sendEmptyMessage(304);
        } else {
            return super.handleMessage(msg);
        }
        return false;
    }
}
