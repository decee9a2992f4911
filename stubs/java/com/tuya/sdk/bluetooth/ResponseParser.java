/**
 * Stand-in for the Tuya BLE module's V2 frame reader. Notifications are joined by a
 * BaseFrameReceiver; a whole frame is decrypted with the controller's key of the frame's key type
 * (the IV-present bit masked off; the 16-byte IV, when present, leads the frame), its checksum is
 * checked, and its plain part (sn 2 bytes, command 2 bytes, payload, checksum 2 bytes, as
 * CommandBuilder2 writes it) becomes a Ret. Payloads by command:
 * 0 device info: dv major, minor, pv major, minor, flags (1 bound, 2 new auth key), 6 srand bytes,
 *   mcu major, minor, auth key length and text, device id length and text;
 * 1, 2, 3, 5, 6, 33: status byte (0 success); 12: state (0 allowed), OTA version, 2-byte maximum;
 * 13: state, 4-byte offset; 14: 4-byte offset; 15, 16: state; 34: result type; 35: raw data;
 * 0x8001 dps; 0x8003 4-byte time, dps; 0x8004 rsnh, rshl, flag, dps; 0x8005 rsnh, rshl, flag,
 * 4-byte time, dps; 0x8011, 0x8012 nothing. A dp is id, type, 2-byte length, value.
 * A frame that does not decrypt or check comes out with a failed reply.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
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
import com.tuya.sdk.ble.core.packet.bean.Rep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SendWiFiInfoRep;
import com.tuya.sdk.ble.core.packet.bean.StatusDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.StatusTimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.packet.bean.WiFiConfigResultRep;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ResponseParser {
    private final BleController controller;
    private final BaseFrameReceiver receiver;

    public ResponseParser(BleController controller) {
        this.controller = controller;
        this.receiver = new BaseFrameReceiver(controller);
    }

    /** The parsed frame, or null while its notifications are still arriving. */
    public Ret parse(byte[] notify) {
        byte[] out = receiver.parseDataReceived(notify);
        if (out == null) {
            return null;
        }
        int packetType = out[0] & 0xff;
        byte[] frame = Arrays.copyOfRange(out, 2, 2 + (out[1] & 0xff));
        byte[] iv = new byte[0];
        if ((packetType & 0x8) != 0 && frame.length >= 16) {
            iv = Arrays.copyOf(frame, 16);
            frame = Arrays.copyOfRange(frame, 16, frame.length);
        }
        byte[] plain = AesCrypto.decrypt(frame, controller.getKey(packetType & 0x7));
        if (plain == null || plain.length < 6) {
            return new Ret(-1, 0, new Rep());
        }
        int n = plain.length;
        byte[] body = Arrays.copyOf(plain, n - 2);
        boolean checked = Arrays.equals(Checksum.compute(ByteUtils2.concat(iv, body)), Arrays.copyOfRange(plain, n - 2, n));
        int sn = ((plain[0] & 0xff) << 8) | (plain[1] & 0xff);
        int code = ((plain[2] & 0xff) << 8) | (plain[3] & 0xff);
        Rep rep;
        try {
            rep = read(code, ByteBuffer.wrap(Arrays.copyOfRange(body, 4, body.length)));
            rep.parsed = checked;
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            rep = new Rep();
        }
        return new Ret(code, sn, rep);
    }

    private static Rep read(int code, ByteBuffer p) {
        switch (code) {
            case 0: {
                DeviceInfoRep r = new DeviceInfoRep();
                r.deviceVersion = (p.get() & 0xff) + "." + (p.get() & 0xff);
                r.protocolVersion = (p.get() & 0xff) + "." + (p.get() & 0xff);
                int flags = p.get();
                r.isBind = (flags & 1) != 0;
                r.newAuthKey = (flags & 2) != 0;
                r.srand = new byte[6];
                p.get(r.srand);
                r.mcuVersion = (p.get() & 0xff) + "." + (p.get() & 0xff);
                r.authKey = text(p);
                r.devId = text(p);
                return r;
            }
            case 1: {
                PairRep r = new PairRep();
                r.bindStatus = p.get() == 0;
                return r;
            }
            case 2: {
                DpsSendRep r = new DpsSendRep();
                r.status = p.get() == 0;
                return r;
            }
            case 3: {
                DeviceStatusSendRep r = new DeviceStatusSendRep();
                r.status = p.get() == 0;
                return r;
            }
            case 5: {
                UnbindRep r = new UnbindRep();
                r.status = p.get() == 0;
                return r;
            }
            case 6: {
                ResetRep r = new ResetRep();
                r.status = p.get() == 0;
                return r;
            }
            case 12: {
                OTAStartRep r = new OTAStartRep();
                r.allowUpdate = p.get() == 0;
                r.otaVersion = p.get() & 0xff;
                r.maxLimit = p.getShort() & 0xffff;
                return r;
            }
            case 13: {
                OTAFileRep r = new OTAFileRep();
                r.state = p.get() & 0xff;
                r.fileOffset = p.getInt();
                return r;
            }
            case 14: {
                OTAOffsetRep r = new OTAOffsetRep();
                r.offset = p.getInt();
                return r;
            }
            case 15: {
                OTASendRep r = new OTASendRep();
                r.state = p.get() & 0xff;
                return r;
            }
            case 16: {
                OTAResultRep r = new OTAResultRep();
                r.state = p.get() & 0xff;
                return r;
            }
            case 33: {
                SendWiFiInfoRep r = new SendWiFiInfoRep();
                r.status = p.get() == 0;
                return r;
            }
            case 34: {
                WiFiConfigResultRep r = new WiFiConfigResultRep();
                r.type = p.get() & 0xff;
                return r;
            }
            case 35: {
                DataTransferRep r = new DataTransferRep();
                r.value = new byte[p.remaining()];
                p.get(r.value);
                return r;
            }
            case 0x8001: {
                DpsReportRep r = new DpsReportRep();
                r.bleDpResponseBean = dps(code, p);
                return r;
            }
            case 0x8003: {
                TimeDpsReportRep r = new TimeDpsReportRep();
                r.dpTime = p.getInt();
                r.bleDpResponseBean = dps(code, p);
                return r;
            }
            case 0x8004: {
                StatusDpsReportRep r = new StatusDpsReportRep();
                r.rsnh = p.get();
                r.rshl = p.get();
                r.flag = p.get() & 0xff;
                r.bleDpResponseBean = dps(code, p);
                return r;
            }
            case 0x8005: {
                StatusTimeDpsReportRep r = new StatusTimeDpsReportRep();
                r.rsnh = p.get();
                r.rshl = p.get();
                r.flag = p.get() & 0xff;
                r.dpTime = p.getInt();
                r.bleDpResponseBean = dps(code, p);
                return r;
            }
            case 0x8011:
                return new Time1ReqRep();
            case 0x8012:
                return new Time2ReqRep();
            default:
                return new Rep();
        }
    }

    private static String text(ByteBuffer p) {
        byte[] b = new byte[p.get() & 0xff];
        p.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static BLEDpResponseBean dps(int code, ByteBuffer p) {
        BLEDpResponseBean bean = new BLEDpResponseBean();
        bean.setType(code);
        while (p.remaining() >= 4) {
            int id = p.get() & 0xff;
            int type = p.get() & 0xff;
            byte[] value = new byte[p.getShort() & 0xffff];
            p.get(value);
            bean.getDpList().add(new BLEDpBean(id, type, value));
        }
        return bean;
    }
}
