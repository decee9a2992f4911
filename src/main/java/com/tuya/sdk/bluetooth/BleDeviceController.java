/*
 * Drives the first-generation BLE protocol for one device: pairing, data point (dp) control and
 * reports, time sync, unbinding and both OTA firmware upgrade variants. Outgoing commands are
 * built by BLEJniLib into RequestPackage lists, encoded into an XRequest and queued through
 * sendRequest. Every notification enters onDataNotify, is parsed into a bean, reduced to a type
 * and sub-result pair, and dispatched by the switch on type. That switch drives the multi-step
 * exchanges by sending the next request. Pairing state lives in the inherited pairBean, and OTA
 * progress lives in the two session objects, which report back through the shared handler to
 * handleMessage.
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
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * ble 1.0协议相关控制类
 */
public class BleDeviceController extends AbsBleController implements BleController {
    public static final String TAG = "tyble_ControllerV1";
    /**
     * Passed to BLEJniLib.parseReceived on each notification; it is built with this controller.
     */
    public BaseFrameReceiver parseCallback;
    /**
     * Side channel fed only from the 2b24 characteristic. It is bound to the device after a
     * successful pair, and disconnected when pairing starts again.
     */
    public DataChannel dataChannel;

    /**
     * OTA variant chosen by the device's reply to the upgrade request: 3 selects otaV2Session, and
     * anything else selects otaV1Session. getUpgradePercent uses it to pick which session to read.
     */
    public int otaVersion = 1;

    /**
     * Both sessions are created together in startUpgrade for the same file, and only one of them
     * is started, depending on the device's reply.
     */
    public OtaSession otaV1Session;
    public OtaV2Session otaV2Session;

    /**
     * The frame receiver and data channel exist from construction. The OTA sessions stay null
     * until startUpgrade runs.
     */
    public BleDeviceController() {
        super();
        parseCallback = new BaseFrameReceiver(this);
        dataChannel = new DataChannel();
    }

    /**
     * 连接设备时调用对方初始化数据
     */
    @Override
    public void onPairingStart() {
        // First pairing step. The device's info reply comes back as a BLEDevInfoBean (type 0) and
        // supplies the random bytes later used by makeSessionKey.
        byte[] cmd = BLEJniLib.getInstance().getDeviceInfoRequest();  // 获取基本信息， 对方会返回随机数
        XRequest request = new XRequest(cmd, new CommandCallback() {
            @Override
            public void onSuccess() {
                L.d(TAG, "onCommandSuccess: ");
            }

            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
            }
        });
        sendRequest(request);
    }

    @Override
    public void onPairingStartNotify() {
        // Drops any previous data channel binding, so it can be bound again when the new pair
        // succeeds.
        dataChannel.disconnect();
    }

    /**
     * 收到数据时回调
     */
    @Override
    public void onDataNotify(UUID serviceUuid, UUID notifyUuid, byte[] data) {
        // Data channel traffic bypasses the parser and the dispatch below entirely.
        if (BleUuids.characteristicUuid2b24.equals(notifyUuid)) {
            dataChannel.onReceive(data);
            return;
        }
        L.d(TAG, "onCharacteristicChanged.... bytes " + HexUtils.bytesToHex(data));
        logDebug("receive:[" + HexUtils.bytesToHex(data) + "]");
        // The parser may buffer partial frames, so a null result means more packets are needed
        // before a complete message exists.
        Object ret = BLEJniLib.getInstance().parseReceived(data, parseCallback);
        if (ret == null) {
            L.i(TAG, "onNotificationReceived: wait for next package");
            return;
        }
        L.i(TAG, "onCharacteristicChanged  .... ret " + ret.toString());
        logDebug("Parse:[" + ret.toString() + "]，localKey = [" + pairBean.loginKey + "]");
        // Both start at -1. A bean of an unlisted class keeps type -1 and falls through to the
        // default case, doing nothing.
        int type = -1;
        int normalRet = -1;
        boolean isDvInfo = (ret instanceof BLEDevInfoBean);
        if (isDvInfo) {
            type = 0;
        } else if (ret instanceof NormalResponseBean) {
            normalRet = ((NormalResponseBean) ret).getData();
            type = ((NormalResponseBean) ret).getType();
        } else if (ret instanceof ExtTypeResponseBean) {
            normalRet = ((ExtTypeResponseBean) ret).subType;
            type = ((ExtTypeResponseBean) ret).type;
        } else if (ret instanceof TimeDpResponseBean) {  // 校验时间 的返回
            normalRet = ((TimeDpResponseBean) ret).subType;
            type = ((TimeDpResponseBean) ret).type;
        } else if (ret instanceof BLEDpResponseBean) {
            type = ((BLEDpResponseBean) ret).getType();
        } else if (ret instanceof NormalResponseSecretBean) {
            type = ((NormalResponseSecretBean) ret).getType();
            NormalResponseSecretBean responseSecretBean = (NormalResponseSecretBean) ret;
            // The payload is decrypted with the current session key, and the text is read as the
            // sub-result. Empty text leaves normalRet at -1, which every branch that tests it
            // treats as a failure or ignores.
            String content = AesCrypto.decrypt(responseSecretBean.getData(), makeSessionKey(), false);
            if (!TextUtils.isEmpty(content)) {
                normalRet = Integer.parseInt(content);
            }
        } else if (ret instanceof BLEOtaBean) {  // 升级结束后设备发回的命令
            // V1 upgrade result, handled here and returned early so it never reaches the type
            // switch. Status 0 posts 305, and any other status posts 304 with otaErrorCode set,
            // the same failure message used by every OTA error path in this class.
            BLEOtaBean bleOtaBean = (BLEOtaBean) ret;
            L.d(TAG, "notify BLEOtaBean   .... status " + bleOtaBean.getStatus());
            logAddressInfo("notify BLEOtaBean   .... status " + bleOtaBean.getStatus());
            switch (bleOtaBean.getStatus()) {
                case 0:
                    logAddressInfo("[upload][SUCCESS] upgrade success!");
                    handler.sendEmptyMessage(305);
                    break;
                case 1:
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
        } else if (ret instanceof OTA2AccessBean) {
            type = ((OTA2AccessBean) ret).getType();
            normalRet = ((OTA2AccessBean) ret).getStatus();
        } else if (ret instanceof OTA2IndexBean) {
            type = ((OTA2IndexBean) ret).getType();
            normalRet = ((OTA2IndexBean) ret).getStatus();
        }
        L.d(TAG, "type  " + type + "  normalRet " + normalRet);

        // Sub-result 0 means success in every branch below that tests it.
        switch (type) {
            case 0:
                L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + normalRet);
                if (isDvInfo) {
                    BLEDevInfoBean bleDevInfoBean = (BLEDevInfoBean) ret;
                    // 此处获取了随机数等设备信息
                    pairBean.dv = bleDevInfoBean.getDeviceVersionString();
                    // Stores the device's version strings, random bytes and auth key on pairBean.
                    // makeSessionKey can return a key only after srand is set here.
                    pairBean.pv = bleDevInfoBean.getProtocalVersionString();
                    pairBean.srand = bleDevInfoBean.getRandom();
                    pairBean.authKey = bleDevInfoBean.getAuthKeyString();

                    // The message posted depends on whether the device still needs configuration.
                    // A device needing configuration then gets a password set in onConfigSuccess
                    // before pairing.
                    if (!pairBean.isNoConfig()) {
                        handler.sendEmptyMessage(117);
                    } else {
                        handler.sendEmptyMessage(102);
                    }

                }
                // 读取设备信息
                break;
            case 1:
                L.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + normalRet);
                // On success the pair flag is set and the data channel is bound to this address
                // and devId before 108 is posted.
                if (normalRet == 0) {// 配对成功
                    pairBean.isPaired = true;
                    dataChannel.bindDevice(pairBean.address, pairBean.devId);
                    handler.sendEmptyMessage(108);
                    logDebug("[SUCCESS] pair success ");
                } else {
                    handler.sendEmptyMessage(107);
                    logDebug("[ERROR] pair error, ret = " + normalRet);
                }
                break;
            case 2:   // 发送的dp的ack
                if (normalRet == 0) {// 发送控制命令成功
                    L.d(TAG, "cmd send success ");
                }
                break;
            case 3:  //上报dp
                // Device-initiated report: the dps are pushed with time 0, and an ack is always
                // sent afterwards, even when the bean is not a BLEDpResponseBean.
                if (ret instanceof BLEDpResponseBean) {
                    dpReporter.updateDpStatus(0, (BLEDpResponseBean) ret);
                }

                // 发送ack
                sendReplayAck(); // 向对方发送ack
                break;
            case 4:
                // Same report path as type 3, but no ack is sent back.
                if (ret instanceof BLEDpResponseBean) {
                    dpReporter.updateDpStatus(0, (BLEDpResponseBean) ret);
                }

                // dp 上报无需ack的数据
                break;
            case 5:
                L.d(TAG, "type  FRM_PWD_SET_RESP " + type + "  normalRet " + normalRet);
                if (normalRet == 0) {// 登陆密钥设置成功
                    // The login key was set successfully, so pairing continues with the pair
                    // request. This is the second half of the onConfigSuccess path for
                    // unconfigured devices.
                    sendPairRequest();
                } else {
                    handler.sendEmptyMessage(115);
                    logDebug("[ERROR] login key set error, ret = " + normalRet);
                }
                break;
            case 6:
                handler.sendEmptyMessage(112);
                break;
            case 10:  // mcu查询时间请求
                // The device asks for a time: 129 leads to sendTimestampRequest and 130 to
                // sendDateTimeRequest, both after a server time fetch. 133 carries a timed dp
                // report that must be acked with success or failure.
                if (normalRet == 129) { // mcu请求utc时间， 我们需要返回UTC时间
                    requestServerTime(32785);
                } else if (normalRet == 130) {  // mcu请求本地时间
                    requestServerTime(32786);
                } else if (normalRet == 132) {
                    dataChannel.setListener(null);
                } else if (normalRet == 133) { // mcu 请求计时dp 0x85
                    // A null dp inside a 133 frame is answered with a failure ack, so the device
                    // learns the report was not taken.
                    if (ret instanceof TimeDpResponseBean) {
                        int dpTime = ((TimeDpResponseBean) ret).dpTime;
                        BLEDpResponseBean dpBean = ((TimeDpResponseBean) ret).dpResponseBean;
                        // 上报dp
                        if (dpBean != null) {
                            dpReporter.updateDpStatus(dpTime, dpBean);
                            sendTimeDpAck(true);
                        } else {
                            sendTimeDpAck(false);
                        }
                    }
                } else {
                    L.e(TAG, "onNotificationReceived: unhandled subtype  = " + normalRet);
                }
                // 发送utc time 或者 local time
                break;
            case 12: // 设备对升级请求的回复
                if (normalRet == 0) {
                    // This local variable shadows the field. The field is updated explicitly
                    // through this.otaVersion in each branch.
                    int otaVersion = ((NormalResponseBean) ret).getVersion(); // 版本号为3时使用ota 2.0
                    logAddressInfo("[start][WARNING] upgrade start ,OTA version = " + otaVersion);
                    L.d(TAG, "[start][WARNING] upgrade start ,OTA version = " + otaVersion);
                    // Version 3 starts OTA 2.0, whose chunk size is limited by the device's
                    // maximum. Any other version starts the 1.0 packet stream. Each session is
                    // started with the version that handleMessage later reads back from arg1 of
                    // message 302.
                    if (otaVersion == 3) {
                        BleConfigStatHelper2.getInstance().startConfigStat(pairBean.devId, "ble_ota_v1_pro");
                        this.otaVersion = 3;
                        otaV2Session.setMaximum(((NormalResponseBean) ret).getMaximum());
                        otaV2Session.start(3);
                        logAddressInfo("[start][WARNING] upgrade start OTA 2.0 function, maximun = " + ((NormalResponseBean) ret).getMaximum());
                    } else {
                        BleConfigStatHelper2.getInstance().startConfigStat(pairBean.devId, "ble_ota_v1");
                        this.otaVersion = 1;
                        logAddressInfo("[start][WARNING] upgrade start OTA 1.0 function");
                        otaV1Session.start(1);
                    }
                } else {
                    logAddressInfo("[start][ERROR] upgrade reject. ret = " + String.valueOf(normalRet));
                    otaErrorCode = "BLE_OTA_DEVICE_STATE_FAIL";
                    handler.sendEmptyMessage(304);
                }
                break;
            case 13: // ota 2.0 文件信息校验结果
                // OTA 2.0 step after file info: the device's reply determines the resume offset,
                // which is sent back next.
                if (normalRet == 0) {
                    logAddressInfo("[start] ota 2.0 file info check normal");
                    OTA2AccessBean bean = (OTA2AccessBean) ret;
                    sendOta2FileOffset(bean);
                } else {
                    logAddressInfo("[start]【ERROR】 ota 2.0 file info check error ret = " + normalRet);
                    otaErrorCode = "BLE_OTA_DEVICE_FILE_CHECK_FAIL";
                    handler.sendEmptyMessage(304);
                }
                break;

            case 14:
                // 发送后续包
                if (normalRet == 0) {
                    // Each good ack for a data chunk triggers the next chunk. When the session has
                    // no more data, sendOta2Data sends the end marker instead.
                    L.i(TAG, "onNotificationReceived: check normal start Next");
                    logAddressInfo("[upload] onNotificationReceived: check normal ");
                    sendOta2Data();
                } else {
                    logAddressInfo("[start][ERROR] send ota check data error! ");
                    otaErrorCode = "BLE_OTA_ACK_FAIL";
                    handler.sendEmptyMessage(304);
                }
                break;
            case 11:
                if (normalRet == 0) {
                    // The device confirmed the offset, so the session is moved to that index
                    // before the first chunk is sent. A device that already holds part of the file
                    // resumes from there.
                    OTA2IndexBean indexBean = (OTA2IndexBean) ret;
                    logAddressInfo("[start] ota 2.0  offset =  " + indexBean.getIndex());
                    otaV2Session.setIndex(indexBean.getIndex());
                    sendOta2Data();
                } else {
                    logAddressInfo("[start][ERROR] ota 2.0 upgrade can't update for index check error ");
                    otaErrorCode = "BLE_OTA_OFFSET_INDEX_FAIL";
                    handler.sendEmptyMessage(304);
                }

                break;
            case 15:
                // Final OTA 2.0 result, after the end marker sent by sendOta2Data.
                if (normalRet == 0) {
                    logAddressInfo("[upload] ota 2.0 mcu result success");
                    handler.sendEmptyMessage(305);
                } else {
                    logAddressInfo("[upload][ERROR] ota 2.0 mcu result error ");
                    otaErrorCode = "BLE_OTA_RESULT_FAIL";
                    handler.sendEmptyMessage(304);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询设备状态
     */
    @Override
    public void onDisconnected() {
        // Sends the device status query on the non-blocking path, using the same helper as the
        // pairing commands.
        sendPackageList(BLEJniLib.getInstance().getDeviceStatusQuery());
    }

    @Override
    public int getUpgradePercent() {
        // otaVersion keeps its default of 1 unless a type 12 reply chose version 3, so the v1
        // session is read in every other case.
        if (otaVersion == 3) {
            return otaV2Session.getPercent();
        } else {
            return otaV1Session.getPercent();
        }
    }

    @Override
    public void onConfigSuccess() {
        // 未配置时先设置登录密钥，否则直接配对
        if (pairBean.isNoConfig()) {
            // An unconfigured device first gets its login key set. The type 5 reply then triggers
            // sendPairRequest, so both branches end in the same pair request.
            List<RequestPackage> cmd = BLEJniLib.getInstance().getSetPasswordRequest(pairBean.loginKey);
            sendPackageList(cmd);
        } else {
            sendPairRequest();
        }
    }

    /**
     * 请求设备开始升级
     */
    @Override
    public void startOta() {
        // The stat is opened as v1 here, and a type 12 reply opens it again with the label for the
        // version the device actually chose.
        BleConfigStatHelper2.getInstance().startConfigStat(pairBean.devId, "ble_ota_v1");
        List<RequestPackage> startCmd = BLEJniLib.getInstance().getUpgradeRequest();
        logAddressInfo("request OTA");
        List<RequestPackage> datas = startCmd;
        sendPackages(datas, true);
    }

    @Override
    public void startUpgrade(String filePath, int type, String version, OnBleUpgradeListener listener) {
        // During an upgrade the existing sessions are kept, so a repeated call cannot replace the
        // file under a running transfer. The superclass call happens in either case.
        if (!isUpgrading()) {
            otaV1Session = new OtaSession(handler, filePath);
            otaV2Session = new OtaV2Session(handler, filePath);
        }
        super.startUpgrade(type, version, listener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.i(TAG, "handleMessage: msg " + msg.what);
        switch (msg.what) {
            case 302: // 升级文件加载完成，按ota版本开始发送
                // arg1 carries the version passed to session start. 1 starts the packet stream, 3
                // starts the OTA 2.0 file info exchange, and any other value fails the upgrade
                // with 304.
                if (msg.arg1 == 1) {
                    upgradeTimestamp = otaV1Session.getTimestamp();
                    sendOtaPackage();
                } else if (msg.arg1 == 3) {
                    upgradeTimestamp = otaV2Session.getTimestamp();
                    sendOta2FileInfo();
                } else {
                    otaErrorCode = "BLE_OTA_UNKNOWN";
                    handler.sendEmptyMessage(304);
                }
                break;
            case 303:
                otaErrorCode = "BLE_OTA_FILE_LOAD_FAIL";
                handler.sendEmptyMessage(304);
                break;
            default:
                return super.handleMessage(msg);
        }
        // Returns false after handling 302 or 303. Every other message code is left to the
        // superclass.
        return false;
    }

    @Override
    public void unbind(IResultCallback callback) {
        // Unbinding and factory reset send the same device request.
        resetFactory(callback);
    }

    /**
     * 发送解绑设备请求
     */
    @Override
    public void resetFactory(final IResultCallback callback) {
        // On send success the caller is told first, then the OTA result listener, and release runs
        // one second later on the handler. On send failure release runs immediately.
        List<RequestPackage> list = BLEJniLib.getInstance().getUnbindDeviceRequest();
        sendRequest(new XRequest(DpIdEncoder.encode(list), new CommandCallback() {
            @Override
            public void onSuccess() {
                L.d(TAG, "onCommandSuccess: ");
                callback.onSuccess();
                notifyOtaResult(true, "");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                }, 1000L);

            }

            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
                callback.onError("error", "cmd send error");
                notifyOtaResult(false, "cmd send error ,maybe success");
                release();
            }
        }));
    }

    @Override
    public byte[] getKey(int version) {
        byte[] makeSessionKey = makeSessionKey();
        // With no session key yet, an empty array is returned instead of null. The version
        // argument is not used.
        if (makeSessionKey == null) {
            return new byte[0];
        }
        return makeSessionKey;
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        // Setting a null listener is also how a 132 time sub-request detaches it.
        dataChannel.setListener(listener);
    }

    @Override
    public void sendData(byte[] bytes, IResultCallback callback) {
        // Raw data sending is rejected outright. With a null callback the call does nothing.
        if (callback != null) {
            callback.onError("error", "not support");
        }
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback iControlCallback) {
        L.d(TAG, "sendDps() called with: devId = [" + devId + "], dps = [" + dps + "], iControlCallback = [" + iControlCallback + "]");
        logDebug("[1.0publish] dps = " + dps);

        // Dp commands are refused for the whole upgrade, so they do not share the link with OTA
        // traffic.
        if (isUpgrading()) { // 升级时不发送dp命令到ble
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            logDebug("[send][error]now is upgrade ota");
            return;
        }

        DpPacketBuilder.DpPacket dpPacket = DpPacketBuilder.build(0, devId, dps);
        List<Integer> dpIdList = dpPacket.dpIds;
        // A valid packet needs ids, types and values present and at least one id, otherwise the
        // callback gets an error and nothing is sent.
        if (dpIdList == null || dpPacket.dpTypes == null || dpPacket.dpValues == null || dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            logDebug("[1.0publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }

        // Parallel arrays indexed like dpValues: with two dps, chars holds two payloads and lens
        // holds their two lengths at the same positions.
        byte[][] chars = new byte[dpPacket.dpValues.size()][];
        int[] lens = new int[dpPacket.dpValues.size()];

        for (int i = 0; i < dpPacket.dpValues.size(); i++) {
            chars[i] = dpPacket.dpValues.get(i).getData();
            lens[i] = dpPacket.dpValues.get(i).getLen();
        }

        // Commands are encrypted with the current session key, so they depend on pairing having
        // set srand and loginKey.
        List<RequestPackage> dps2PackageList = BLEJniLib.getInstance().getDpsCommandList(DpIdEncoder.toIntArray(dpPacket.dpIds),
                DpIdEncoder.toIntArray(dpPacket.dpTypes),
                lens, chars, makeSessionKey());

        sendRequest(new XRequest(DpIdEncoder.encode(dps2PackageList), new CommandCallback() {
            @Override
            public void onSuccess() {
                L.d(TAG, "onCommandSuccess: ");
                iControlCallback.onSuccess();

            }

            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
                iControlCallback.onError("error", e.getMessage());
            }
        }));
        // Refreshed right after queuing, before the send result is known.
        lastConnectTime = System.currentTimeMillis();
    }

    private void sendOta2FileInfo() {
        logAddressInfo("[start] ota 2.0 start  send file info");
        // The file info includes the product id and is sent blocking. The device answers with type
        // 13.
        byte[] ota2Info = otaV2Session.buildFileInfo(pairBean.productId);
        sendPackages(BLEJniLib.getInstance().getOTA2FileInfo(ota2Info, ota2Info.length), true);
    }

    private void sendOta2FileOffset(OTA2AccessBean ota2AccessBean) {
        // The session computes the start position from the device's access reply. It is sent as an
        // int encoded to bytes and confirmed by a type 11 reply.
        int start = otaV2Session.computeOffset(ota2AccessBean);
        List<RequestPackage> list = BLEJniLib.getInstance().getOTA2FileOffset(ByteEncoder.intToBytes(start));
        sendPackages(list, true);
    }

    /**
     * 批量发送OTA包
     */
    private void sendOtaPackage() {
        // A cancelled or finished upgrade stops the self-scheduling loop at its next step.
        if (!isUpgrading()) {
            logAddressInfo("[ota error] isOta Status = false");
            return;
        }
        // A null packet means the file is exhausted, and the send-over request is sent instead.
        byte[] datas = otaV1Session.nextPacket();
        // Posted before every send, including the final send-over, so its receiver sees one
        // message per step.
        handler.sendEmptyMessage(306);
        XRequest request;
        // The send-over request carries the session's final index, timestamp and flag. Its success
        // does nothing here, because the result arrives later as a BLEOtaBean.
        if (datas == null) {
            logAddressInfo("[send][OVER] sendOtaData over  waiting ota return ");
            // 所有数据传输完毕
            datas = BLEJniLib.getInstance().getUpgradeSendOverRequest(otaV1Session.getIndex(),
                    otaV1Session.getTimestamp(), otaV1Session.getFlag());
            request = new XRequest(datas, new CommandCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    otaErrorCode = "BLE_OTA_SEND_FAIL";
                    handler.sendEmptyMessage(304);
                }
            });

        } else {
            logAddressInfo("[send] sendOtaData percent = " +
                    otaV1Session.getPercent() + "%, index = " + otaV1Session.getIndex());
            request = new XRequest(datas, new CommandCallback() {
                @Override
                public void onSuccess() {
                    // Each packet schedules the next one only after it has been sent successfully,
                    // with a 20 ms gap. The transfer is a chain of callbacks, not a loop, and any
                    // failure ends it with 304.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaPackage();
                        }
                    }, 20);
                }

                @Override
                public void onError(Exception e) {
                    otaErrorCode = "BLE_OTA_SEND_FAIL";
                    handler.sendEmptyMessage(304);
                }
            });

        }
        // V1 packets go blocking to the 1912 service and 2b12 characteristic set here, not through
        // sendPackages.
        request.setLevel(XRequest.Level.BLOCK);
        request.setServiceUuid(BleUuids.serviceUuid1912);
        request.setCharacteristicUuid(BleUuids.characteristicUuid2b12);
        sendRequest(request);
        lastConnectTime = System.currentTimeMillis();

    }

    private void sendOta2Data() {
        if (!isUpgrading()) {
            logAddressInfo("[v2ota error] isOta Status = false");
            return;
        }
        // One call sends one chunk. The next chunk is sent only when the device acks it as type
        // 14.
        byte[] datas = otaV2Session.nextPacket();
        handler.sendEmptyMessage(306);
        if (datas != null) {
            List<RequestPackage> list = BLEJniLib.getInstance().getOTA2FileData(datas);
            L.d(TAG, "otaV2SendData " + list.size());
            logAddressInfo("[upload] ota 2.0 send per big package  percent = " + otaV2Session.getPercent() + "%");
            sendPackages(list, true);
        } else {
            // With no data left, the end marker is sent and the device answers with type 15.
            List<RequestPackage> list = BLEJniLib.getInstance().getOTA2FileDataSendOver();
            logAddressInfo("[upload] ota 2.0 send last package! wait mcu result");
            sendPackages(list, true);
        }
    }

    /**
     * 配对设备
     */
    private void sendPairRequest() {
        // Needs srand from the device info reply. makeSessionKey returns null until then.
        sendPackageList(BLEJniLib.getInstance().getPairRequest(pairBean.uuid, pairBean.loginKey, makeSessionKey()));
    }

    /**
     * 利用原生生成session key
     */
    private byte[] makeSessionKey() {
        // Both inputs are required: srand comes from the type 0 reply and loginKey from pairBean,
        // otherwise the result is null.
        if (!TextUtils.isEmpty(pairBean.loginKey) && pairBean.srand != null) {
            byte[] localKeys = pairBean.loginKey.getBytes();
            byte[] ret = pairBean.srand;
            // srand comes first, then the login key bytes in the default charset. For example, 6
            // random bytes and an 8-character ASCII key give a 14-byte buffer with the key
            // starting at index 6.
            byte[] allKeys = new byte[ret.length + localKeys.length];
            System.arraycopy(ret, 0, allKeys, 0, ret.length);
            System.arraycopy(localKeys, 0, allKeys, ret.length, localKeys.length);

            byte[] sessionKey = new byte[16];

            // The native call fills the 16-byte output buffer.
            BLEJniLib.madeSessionKey(allKeys, 12, sessionKey);
            return sessionKey;
        }
        return null;
    }

    private void sendPackageList(List<RequestPackage> datas) {
        sendPackages(datas, false);
    }

    /**
     * isBlock 为 true 时以阻塞级别发送
     */
    private void sendPackages(List<RequestPackage> datas, boolean isBlock) {
        // The callbacks only log, so callers of this helper are not told about failures.
        XRequest request = new XRequest(DpIdEncoder.encode(datas), new CommandCallback() {
            @Override
            public void onSuccess() {
                L.d(TAG, "onCommandSuccess: ");

            }

            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
            }
        });
        // Only blocking sends refresh lastConnectTime. The non-blocking pairing, ack and time
        // commands leave it unchanged.
        request.setLevel(isBlock ? XRequest.Level.BLOCK : XRequest.Level.NORMAL);
        sendRequest(request);
        if (isBlock) {
            lastConnectTime = System.currentTimeMillis();
        }
    }

    /**
     * 发送ack
     */
    private void sendReplayAck() {
        List<RequestPackage> datas = BLEJniLib.getInstance().getReplayAckRequest();
        sendPackageList(datas);
    }

    /**
     * 更新 utc 时间
     */
    private void sendTimestampRequest(long timestamp) {
        String time = String.valueOf(timestamp);
        StringBuilder builder = new StringBuilder(time);
        // Left-pads the millisecond value with zeros to 13 digits. A 12-digit value gets one
        // leading zero, and a value of 13 or more digits is left as is.
        for (int i = time.length(); i < 13; i++) {
            builder.insert(0, "0");
        }
        byte[] head = AsciiCodec.encode(builder.toString());  // 13 bytes
        // Random bytes are appended after the fixed time field, and the result is sent as sub-type
        // 129, matching the device's request.
        byte[] random = ByteEncoder.hexToBytes(RandomBytes.generate());
        byte[] cmd = ByteUtils2.concat(head, random);
        sendPackageList(BLEJniLib.getInstance().generateExtRequest(129, cmd));
    }

    /**
     * 更新 时分秒
     */
    private void sendDateTimeRequest(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so 1 is added to send months 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 sends 0 to 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        byte[] datetime = new byte[7];
        // The year is sent as its offset from 2000 in one byte, followed by one byte each for
        // month, day, hour, minute, second and weekday. The time fields come from Calendar in the
        // default time zone.
        datetime[0] = (byte) (year - 2000);
        datetime[1] = (byte) month;
        datetime[2] = (byte) date;
        datetime[3] = (byte) hour;
        datetime[4] = (byte) minute;
        datetime[5] = (byte) second;
        datetime[6] = (byte) week;

        // As in sendTimestampRequest, random bytes follow the time fields. This one is sent as
        // sub-type 130.
        byte[] random = ByteEncoder.hexToBytes(RandomBytes.generate());
        byte[] cmd = ByteUtils2.concat(datetime, random);
        sendPackageList(BLEJniLib.getInstance().generateExtRequest(130, cmd));
    }

    private void sendTimeDpAck(boolean isSuccess) {
        byte[] bytes;
        if (isSuccess) {
            // Byte 0 acks the timed dp as accepted, and 1 as rejected. Both go back under sub-type
            // 133.
            bytes = new byte[]{0};
        } else {
            bytes = new byte[]{1};
        }
        sendPackageList(BLEJniLib.getInstance().generateExtRequest(133, bytes));
    }

    /**
     * 获取server时间
     *
     * @param messageCode
     */
    private void requestServerTime(final int messageCode) {
        // The device gets no reply if the fetch fails. On success the server value is multiplied
        // by 1000, so it is treated as seconds and converted to milliseconds.
        ServerTimeBusiness.getServerTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                logDebug("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                logDebug("update Time = " + aLong);
                // The code chosen by the 129 branch sends the padded timestamp, and the one chosen
                // by 130 sends the calendar fields. Any other code sends nothing.
                if (messageCode == 32785) {
                    sendTimestampRequest(aLong * 1000);
                } else if (messageCode == 32786) {
                    sendDateTimeRequest(aLong * 1000);  // 此处为本地时间
                }
            }
        });
    }
}
