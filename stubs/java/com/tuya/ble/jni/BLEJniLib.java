/**
 * Stand-in for the Tuya BLE native library (V1 and V1+ protocol frames). No native code: requests
 * are built as PacketCodec segments (key type 0, command in the code byte, payload encrypted with
 * the given key by AesCrypto, in clear without one); a reply is reassembled by the controller's
 * frame receiver and read by its command byte: 0 device info (dv major, minor, pv major, minor,
 * 6 random bytes, auth key), 1/2/5/6/12 one result byte (12: then OTA version and packet maximum),
 * 3/4 dp reports (id, type, 2-byte length, value), 7 OTA result, 10 extended (sub-type, then for
 * 0x85 a 4-byte time and dps), 11 OTA 2.0 offset (status, 4-byte index), 13 OTA 2.0 file check
 * (status, 4-byte offset), 14/15 one result byte.
 */
package com.tuya.ble.jni;

import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.bluetooth.AesCrypto;
import com.tuya.sdk.bluetooth.DataReceiver;
import com.tuya.sdk.bluetooth.PacketCodec;
import com.tuya.sdk.bluetooth.V1PlusFrameReceiver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BLEJniLib {
    private static final BLEJniLib INSTANCE = new BLEJniLib();

    public static BLEJniLib getInstance() {
        return INSTANCE;
    }

    /** Fills sessionKey with the MD5 of the given bytes (random then login key). */
    public static void madeSessionKey(byte[] keys, int length, byte[] sessionKey) {
        try {
            // The length argument is unused in this stub: the whole keys array is hashed, and the
            // 16-byte MD5 fills at most 16 bytes of sessionKey.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(keys);
            System.arraycopy(md5, 0, sessionKey, 0, Math.min(16, sessionKey.length));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<RequestPackage> frame(int command, byte[] payload, byte[] key) {
        List<RequestPackage> list = new ArrayList<>();
        for (byte[] segment : PacketCodec.buildSegments(0, key, null, 0, 0, payload, command)) {
            list.add(new RequestPackage(segment));
        }
        return list;
    }

    private static byte[] join(List<RequestPackage> packages) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (RequestPackage p : packages) {
            out.write(p.getData(), 0, p.getLen());
        }
        return out.toByteArray();
    }

    public byte[] getDeviceInfoRequest() {
        return join(frame(0, new byte[0], null));
    }

    public List<RequestPackage> getPairRequest(String uuid, String loginKey, byte[] key) {
        return frame(1, (uuid + loginKey).getBytes(StandardCharsets.UTF_8), key);
    }

    public List<RequestPackage> getSetPasswordRequest(String loginKey) {
        return frame(5, loginKey == null ? new byte[0] : loginKey.getBytes(StandardCharsets.UTF_8), null);
    }

    public List<RequestPackage> getDeviceStatusQuery() {
        return frame(3, new byte[0], null);
    }

    public List<RequestPackage> getReplayAckRequest() {
        return frame(3, new byte[]{0}, null);
    }

    public List<RequestPackage> getUnbindDeviceRequest() {
        return frame(6, new byte[0], null);
    }

    public List<RequestPackage> getUpgradeRequest() {
        return frame(12, new byte[0], null);
    }

    public List<RequestPackage> generateExtRequest(int subType, byte[] data) {
        byte[] payload = new byte[data.length + 1];
        payload[0] = (byte) subType;
        System.arraycopy(data, 0, payload, 1, data.length);
        return frame(10, payload, null);
    }

    /** Dp entries as id, type, 2-byte length, value. */
    public byte[] getCombineDpsNoEncrypt(int[] ids, int[] types, int[] lens, byte[][] values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < ids.length; i++) {
            out.write(ids[i]);
            out.write(types[i]);
            out.write(lens[i] >> 8);
            out.write(lens[i]);
            out.write(values[i], 0, lens[i]);
        }
        return out.toByteArray();
    }

    public List<RequestPackage> getDpsCommandList(int[] ids, int[] types, int[] lens, byte[][] values, byte[] key) {
        return frame(2, getCombineDpsNoEncrypt(ids, types, lens, values), key);
    }

    public byte[] getUpgradeSendOverRequest(int packetIndex, long fileLength, int crc) {
        return join(frame(16, ByteBuffer.allocate(16).putInt(packetIndex).putLong(fileLength).putInt(crc).array(), null));
    }

    public List<RequestPackage> getOTA2FileInfo(byte[] info, int length) {
        return frame(13, Arrays.copyOf(info, length), null);
    }

    public List<RequestPackage> getOTA2FileOffset(byte[] offset) {
        return frame(11, offset, null);
    }

    public List<RequestPackage> getOTA2FileData(byte[] data) {
        return frame(14, data, null);
    }

    public List<RequestPackage> getOTA2FileDataSendOver() {
        return frame(15, new byte[0], null);
    }

    /** The reply bean once the receiver holds a whole frame, else null. */
    public Object parseReceived(byte[] notify, DataReceiver receiver) {
        byte[] out = receiver.parseDataReceived(notify);
        if (out == null) {
            return null;
        }
        int type;
        byte[] body;
        if (receiver instanceof V1PlusFrameReceiver) {
            // V1+ frames: byte 0 is the command and the body starts at byte 2 with trailing 0xff
            // bytes trimmed, e.g. [3, 0, 1, 1, 0, 1, 1, ff, ff] gives command 3 and body [1, 1, 0,
            // 1, 1].
            type = out[0] & 0xff;
            body = Arrays.copyOfRange(out, 2, trimmedEnd(out));
        } else {
            // V1 frames: byte 1 is the ciphertext length; the decrypted text holds the command at
            // byte 3, and the body drops its first four and last two bytes, so under six bytes
            // gives null.
            int len = out[1] & 0xff;
            byte[] plain = AesCrypto.decrypt(Arrays.copyOfRange(out, 2, 2 + len), receiver.createHandshake());
            if (plain == null || plain.length < 6) {
                return null;
            }
            type = plain[3] & 0xff;
            body = Arrays.copyOfRange(plain, 4, plain.length - 2);
        }
        return toBean(type, body);
    }

    private static int trimmedEnd(byte[] out) {
        int end = out.length;
        while (end > 2 && out[end - 1] == (byte) 0xff) {
            end--;
        }
        return end;
    }

    private static Object toBean(int type, byte[] b) {
        ByteBuffer buf = ByteBuffer.wrap(b);
        switch (type) {
            case 0:
                if (b.length < 10) {
                    return null;
                }
                return new BLEDevInfoBean((b[0] & 0xff) + "." + (b[1] & 0xff), (b[2] & 0xff) + "." + (b[3] & 0xff),
                        Arrays.copyOfRange(b, 4, 10), Arrays.copyOfRange(b, 10, b.length));
            case 3:
            case 4:
                return dps(type, b, 0);
            case 7:
                return new BLEOtaBean(b.length > 0 ? b[0] & 0xff : 1);
            case 10: {
                int sub = b.length > 0 ? b[0] & 0xff : -1;
                if (sub == 0x85 && b.length >= 5) {
                    TimeDpResponseBean t = new TimeDpResponseBean();
                    t.type = 10;
                    t.subType = sub;
                    t.dpTime = ByteBuffer.wrap(b, 1, 4).getInt();
                    t.dpResponseBean = b.length > 5 ? dps(4, b, 5) : null;
                    return t;
                }
                ExtTypeResponseBean e = new ExtTypeResponseBean();
                e.type = 10;
                e.subType = sub;
                return e;
            }
            case 11:
                return new OTA2IndexBean(11, b.length > 0 ? b[0] : 1, b.length >= 5 ? ByteBuffer.wrap(b, 1, 4).getInt() : 0);
            case 13:
                return new OTA2AccessBean(13, b.length > 0 ? b[0] : 1, b.length >= 5 ? ByteBuffer.wrap(b, 1, 4).getInt() : 0);
            default:
                // For 12 a body [0, 3, 1, 0] gives result 0, version 3, maximum 256; a missing
                // field falls back to result 1, version 0 or maximum 0.
                int result = buf.remaining() > 0 ? buf.get() & 0xff : 1;
                int version = buf.remaining() > 0 ? buf.get() & 0xff : 0;
                int maximum = buf.remaining() >= 2 ? buf.getShort() & 0xffff : 0;
                return new NormalResponseBean(type, result, version, maximum);
        }
    }

    private static BLEDpResponseBean dps(int type, byte[] b, int from) {
        BLEDpResponseBean bean = new BLEDpResponseBean();
        bean.setType(type);
        int i = from;
        while (i + 4 <= b.length) {
            int id = b[i] & 0xff;
            int dpType = b[i + 1] & 0xff;
            int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            // An entry whose length runs past the end stops parsing, keeping the dps read so far.
            if (i + 4 + len > b.length) {
                break;
            }
            bean.getDpList().add(new BLEDpBean(id, dpType, Arrays.copyOfRange(b, i + 4, i + 4 + len)));
            i += 4 + len;
        }
        return bean;
    }
}
