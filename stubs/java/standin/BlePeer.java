/**
 * Stand-in for a Tuya BLE device in radio range (the robot side of the BluetoothClient and
 * TuyaBleScanner stand-ins). It reads and answers the frames of the first commit's controllers with
 * the first commit's own codec (BaseFrameReceiver joins what is written, PacketCodec.buildSegments
 * makes the notifications): device type 102 (BLE V2) and 301 (Wi-Fi over BLE V2) in the layouts of
 * the ResponseParser and CommandBuilder2 stand-ins, 100 (V1) and 101 (V1+) in those of the
 * BLEJniLib and CommandBuilder stand-ins, and 200 (Wi-Fi over BLE V1) as the E0/E1 exchange of
 * WifiV1Controller. Keys are the controllers': 1 the cloud's auth key of the uuid, 2 MD5 of (key 1
 * for V1+, else the MD5 of the auth key text) and srand, 4 MD5 of the login key, 5 MD5 of the login
 * key and srand; V1 uses MD5 of srand and login key. Each reply goes under the key type of the
 * request. A Wi-Fi device that is given the Wi-Fi and a pairing token activates its Robot with the
 * token in the stand-in cloud.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.sdk.bluetooth.AesCrypto;
import com.tuya.sdk.bluetooth.BaseFrameReceiver;
import com.tuya.sdk.bluetooth.BleCrypto;
import com.tuya.sdk.bluetooth.BleUuids;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.sdk.bluetooth.ByteEncoder;
import com.tuya.sdk.bluetooth.Checksum;
import com.tuya.sdk.bluetooth.KeyCipher;
import com.tuya.sdk.bluetooth.PacketCodec;
import com.tuya.sdk.device.DeviceCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BlePeer implements BluetoothClient.Peer {
    public static final int V1 = 100, V1_PLUS = 101, V2 = 102, WIFI_V1 = 200, WIFI_V2 = 301;
    private static final byte[] WIFI_V1_XOR = {1, 2, 3, 4, 5, 6};

    private final String address;
    private final String uuid;
    private final String productId;
    private final int type;
    private final String authKey;
    private final byte[] srand = new byte[6];
    private final Map<String, Object> dps = new LinkedHashMap<>();
    private final Map<String, SchemaBean> schema = new LinkedHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private final Robot robot;
    private String loginKey;
    private String devId;
    private String wifi;
    private int sn;
    private BaseFrameReceiver frames = new BaseFrameReceiver(null);
    private ByteArrayOutputStream wifiV1Frame = new ByteArrayOutputStream();
    private byte[] wifiV1Key;

    private BlePeer(int type, String address, String uuid, String productId, Robot robot) {
        this.type = type;
        this.address = address;
        this.uuid = uuid;
        this.productId = productId;
        this.robot = robot;
        authKey = Business.deviceAuthKey(uuid);
        new SecureRandom().nextBytes(srand);
        BluetoothClient.setPeer(address, this);
    }

    /** A BLE device (type V1, V1_PLUS or V2) in range at address, not bound to anyone yet. */
    public static BlePeer device(int type, String address, String uuid, String productId) {
        return new BlePeer(type, address, uuid, productId, null);
    }

    /** A Wi-Fi robot (type WIFI_V1 or WIFI_V2) in pairing mode that takes its Wi-Fi over BLE. */
    public static BlePeer wifiRobot(int type, String address, String uuid, Robot robot) {
        return new BlePeer(type, address, uuid, robot.bean.productId, robot);
    }

    /** A dp of the device, schemaType bool, value or string, with its value. */
    public BlePeer dp(int id, String schemaType, Object value) {
        SchemaBean s = new SchemaBean();
        s.id = String.valueOf(id);
        s.type = "obj";
        s.schemaType = schemaType;
        schema.put(s.id, s);
        dps.put(s.id, value);
        return this;
    }

    /**
     * Binds the device to the signed-in user as devId: it keeps the login key (the first six
     * characters of localKey), and the cloud's record of it is in the phone's device cache.
     */
    public DeviceBean bind(String devId, String localKey) {
        this.devId = devId;
        loginKey = localKey.substring(0, 6);
        DeviceBean bean = new DeviceBean();
        bean.devId = devId;
        bean.name = "BLE " + uuid;
        bean.productId = productId;
        bean.uuid = uuid;
        bean.localKey = localKey;
        bean.dps = new LinkedHashMap<>(dps);
        bean.schemaMap = schema;
        bean.productBean.wifi = false;
        DeviceCacheManager.getInstance().putDev(bean);
        return bean;
    }

    /** The advertisement (service data 0xA201) that BleScanBeanFactory reads. */
    public byte[] scanRecord() {
        byte[] pid = productId.getBytes(StandardCharsets.UTF_8);
        byte[] id = uuid.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(10 + pid.length + id.length);
        b.put((byte) (8 + pid.length + id.length)).put((byte) 0x16).put((byte) 0x01).put((byte) 0xA2);
        b.put((byte) (devId != null ? 1 : 0)).putShort((short) type);
        b.put((byte) pid.length).put(pid).put((byte) id.length).put(id);
        return b.array();
    }

    /** Puts the advertisement in the air. */
    public BlePeer advertise() {
        TuyaBleScanner.advertise(new ScanLeBean("TY", address, -55, scanRecord()));
        return this;
    }

    public String address() {
        return address;
    }

    /** The dps JSON of every dp command received, oldest first. */
    public List<String> commands() {
        return Collections.unmodifiableList(commands);
    }

    /** The Wi-Fi settings received over BLE (JSON), or null. */
    public String wifi() {
        return wifi;
    }

    /** Reports a changed dp as the device. */
    public BlePeer report(int id, Object value) {
        dps.put(String.valueOf(id), value);
        sendDps(Collections.singletonList(String.valueOf(id)));
        return this;
    }

    @Override
    public BleGattProfile onConnect(String address) {
        frames = new BaseFrameReceiver(null);
        wifiV1Frame.reset();
        return new BleGattProfile(Collections.singletonList(new BleGattService(BleUuids.serviceUuidPrimary,
                BleUuids.characteristicUuid2b10, BleUuids.characteristicUuid2b11)));
    }

    @Override
    public int onWrite(String address, UUID service, UUID character, byte[] value) {
        if (type == WIFI_V1) {
            wifiV1(value);
            return 0;
        }
        byte[] out = frames.parseDataReceived(value);
        if (out != null) {
            frame(out[0] & 0xf, Arrays.copyOfRange(out, 2, 2 + (out[1] & 0xff)));
        }
        return 0;
    }

    @Override
    public void onDisconnect(String address) {
    }

    @Override
    public int getRssi() {
        // Fixed in this stub, while a real radio's signal strength changes with distance and
        // surroundings.
        return -55;
    }

    // ---- V1, V1+, V2 frames ----

    private void frame(int packetType, byte[] data) {
        int keyType = packetType & 7;
        byte[] iv = (packetType & 8) != 0 ? Arrays.copyOf(data, 16) : new byte[0];
        byte[] cipher = Arrays.copyOfRange(data, iv.length, data.length);
        byte[] plain = open(cipher, iv, key(keyType));
        if (plain == null && type == V1) {
            plain = open(cipher, iv, null);
        }
        if (plain == null) {
            return;
        }
        int reqSn = ((plain[0] & 0xff) << 8) | (plain[1] & 0xff);
        byte[] payload = Arrays.copyOfRange(plain, 4, plain.length - 2);
        if (type == V1) {
            v1(plain[3] & 0xff, payload);
        } else if (type == V1_PLUS) {
            v1Plus(plain[2] & 0xff, keyType, payload);
        } else {
            v2(((plain[2] & 0xff) << 8) | (plain[3] & 0xff), reqSn, keyType, payload);
        }
    }

    /** The plain frame when it decrypts and its checksum holds. */
    private static byte[] open(byte[] cipher, byte[] iv, byte[] key) {
        byte[] plain = AesCrypto.decrypt(cipher, key);
        if (plain == null || plain.length < 6) {
            return null;
        }
        byte[] body = Arrays.copyOf(plain, plain.length - 2);
        byte[] check = Checksum.compute(join(iv, body));
        return Arrays.equals(check, Arrays.copyOfRange(plain, plain.length - 2, plain.length)) ? plain : null;
    }

    private void v2(int cmd, int reqSn, int keyType, byte[] p) {
        switch (cmd) {
            case 0: {
                byte[] dev = devId == null ? new byte[0] : devId.getBytes(StandardCharsets.UTF_8);
                byte[] auth = authKey.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                o.write(new byte[]{1, 0, 2, 2, (byte) (devId != null ? 1 : 0)}, 0, 5);
                o.write(srand, 0, 6);
                o.write(new byte[]{1, 0, (byte) auth.length}, 0, 3);
                o.write(auth, 0, auth.length);
                o.write(dev.length);
                o.write(dev, 0, dev.length);
                v2Send(0, reqSn, keyType, o.toByteArray());
                break;
            }
            case 1: {
                String text = new String(p, StandardCharsets.UTF_8);
                loginKey = text.substring(uuid.length(), uuid.length() + 6);
                devId = text.substring(uuid.length() + 6).trim();
                v2Send(1, reqSn, keyType, new byte[]{0});
                break;
            }
            case 2: {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i + 3 <= p.length; i += 3 + (p[i + 2] & 0xff)) {
                    ids.add(take(p[i] & 0xff, p[i + 1] & 0xff, Arrays.copyOfRange(p, i + 3, i + 3 + (p[i + 2] & 0xff))));
                }
                command(ids);
                v2Send(2, reqSn, keyType, new byte[]{0});
                sendDps(ids);
                break;
            }
            case 3:
                v2Send(3, reqSn, keyType, new byte[]{0});
                sendDps(new ArrayList<>(dps.keySet()));
                break;
            case 5:
            case 6:
                devId = null;
                loginKey = null;
                v2Send(cmd, reqSn, keyType, new byte[]{0});
                break;
            case 33:
                wifi = new String(p, StandardCharsets.UTF_8);
                v2Send(33, reqSn, keyType, new byte[]{0});
                joinWifi(JSON.parseObject(wifi).getString("token"));
                break;
            default:
                break; // acks of the device's reports
        }
    }

    private void v2Send(int cmd, int replySn, int keyType, byte[] payload) {
        notify(PacketCodec.buildSegments(keyType, key(keyType), null, replySn, cmd >> 8, payload, cmd & 0xff));
    }

    private void v1(int cmd, byte[] p) {
        switch (cmd) {
            case 0:
                v1Send(0, info(), null);
                break;
            case 1:
                loginKey = new String(p, StandardCharsets.UTF_8).substring(uuid.length());
                v1Send(1, new byte[]{0}, session());
                break;
            case 2:
                command(readDps(p));
                v1Send(2, new byte[]{0}, session());
                sendDps(readDpIds(p));
                break;
            case 3:
                if (p.length == 0) {
                    sendDps(new ArrayList<>(dps.keySet()));
                }
                break; // with a payload: the phone's ack of a report
            case 5:
                loginKey = new String(p, StandardCharsets.UTF_8);
                v1Send(5, new byte[]{0}, null);
                break;
            case 6:
                devId = null;
                v1Send(6, new byte[]{0}, session());
                break;
            default:
                break;
        }
    }

    private void v1Send(int cmd, byte[] body, byte[] key) {
        notify(PacketCodec.buildSegments(0, key, null, 0, 0, body, cmd));
    }

    private void v1Plus(int cmd, int keyType, byte[] p) {
        switch (cmd) {
            case 0:
                v1PlusSend(0, keyType, info());
                break;
            case 1:
                loginKey = new String(p, StandardCharsets.UTF_8).substring(uuid.length());
                v1PlusSend(1, keyType, new byte[]{0});
                break;
            case 2:
                command(readDps(p));
                v1PlusSend(2, keyType, new byte[]{0});
                sendDps(readDpIds(p));
                break;
            case 4:
                sendDps(new ArrayList<>(dps.keySet()));
                break;
            case 6:
                devId = null;
                v1PlusSend(6, keyType, new byte[]{0});
                break;
            default:
                break; // 3: the phone's ack of a report
        }
    }

    private void v1PlusSend(int cmd, int keyType, byte[] body) {
        notify(PacketCodec.buildSegments(keyType, key(keyType), null, 0, cmd, body, keyType));
    }

    /** V1 and V1+ device info: dv, pv, srand, auth key. */
    private byte[] info() {
        return join(join(new byte[]{1, 0, 1, 0}, srand), authKey.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the dps as the device's report: V2 0x8001, V1 and V1+ type 3 (the phone acknowledges both). */
    private void sendDps(List<String> ids) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (String id : ids) {
            byte[] v = encode(id);
            o.write(Integer.parseInt(id));
            o.write(typeCode(schema.get(id)));
            o.write(v.length >> 8);
            o.write(v.length);
            o.write(v, 0, v.length);
        }
        if (type == V2 || type == WIFI_V2) {
            v2Send(0x8001, ++sn, 5, o.toByteArray());
        } else if (type == V1) {
            v1Send(3, o.toByteArray(), session());
        } else {
            v1PlusSend(3, 5, o.toByteArray());
        }
    }

    private byte[] key(int keyType) {
        byte[] key1 = ByteEncoder.hexToBytes(authKey);
        switch (keyType) {
            case 1:
                return key1;
            case 2:
                return PacketCodec.md5(join(type == V1_PLUS ? key1 : PacketCodec.md5(authKey.getBytes()), srand));
            case 4:
                return loginKey == null ? new byte[0] : PacketCodec.md5(loginKey.getBytes(StandardCharsets.UTF_8));
            case 5:
                return loginKey == null ? new byte[0] : PacketCodec.md5(join(loginKey.getBytes(StandardCharsets.UTF_8), srand));
            default:
                return type == V1 ? session() : new byte[0];
        }
    }

    /** The V1 session key, once the login key is known. */
    private byte[] session() {
        return loginKey == null ? null : PacketCodec.md5(join(srand, loginKey.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- dps ----

    /** V1 and V1+ dp entries: id, type, 2-byte length, value. */
    private List<String> readDps(byte[] p) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i + 4 <= p.length; ) {
            int len = ((p[i + 2] & 0xff) << 8) | (p[i + 3] & 0xff);
            ids.add(take(p[i] & 0xff, p[i + 1] & 0xff, Arrays.copyOfRange(p, i + 4, i + 4 + len)));
            i += 4 + len;
        }
        return ids;
    }

    private List<String> readDpIds(byte[] p) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i + 4 <= p.length; i += 4 + (((p[i + 2] & 0xff) << 8) | (p[i + 3] & 0xff))) {
            ids.add(String.valueOf(p[i] & 0xff));
        }
        return ids;
    }

    /** Takes a commanded dp into the device state; returns its id. */
    private String take(int id, int dpType, byte[] value) {
        String key = String.valueOf(id);
        BLEDpBean bean = new BLEDpBean(id, dpType, value);
        dps.put(key, dpType == 4 ? bean.getDpValueEnum(schema.get(key)) : bean.getDpValueExceptEnum());
        return key;
    }

    private void command(List<String> ids) {
        JSONObject json = new JSONObject(true);
        for (String id : ids) {
            json.put(id, dps.get(id));
        }
        commands.add(json.toJSONString());
    }

    private byte[] encode(String id) {
        Object v = dps.get(id);
        switch (String.valueOf(schema.get(id).schemaType)) {
            case "bool":
                return new byte[]{(byte) (Boolean.TRUE.equals(v) ? 1 : 0)};
            case "value":
                return ByteBuffer.allocate(4).putInt(((Number) v).intValue()).array();
            default:
                return String.valueOf(v).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static int typeCode(SchemaBean s) {
        return "bool".equals(s.schemaType) ? 1 : "value".equals(s.schemaType) ? 2 : 3;
    }

    // ---- Wi-Fi over BLE ----

    /** Wi-Fi V1 frames: code, command (E0 key exchange, E1 Wi-Fi), 2-byte length, data, sum. */
    private void wifiV1(byte[] chunk) {
        wifiV1Frame.write(chunk, 0, chunk.length);
        byte[] f = wifiV1Frame.toByteArray();
        if (f.length < 4 || f.length < 5 + (((f[2] & 0xff) << 8) | (f[3] & 0xff))) {
            return;
        }
        wifiV1Frame.reset();
        byte[] data = Arrays.copyOfRange(f, 4, 4 + (((f[2] & 0xff) << 8) | (f[3] & 0xff)));
        if ((f[1] & 0xff) == 0xE0) {
            byte[] material = new byte[6];
            new SecureRandom().nextBytes(material);
            wifiV1Key = new byte[16];
            KeyCipher.deriveKey(material, wifiV1Key);
            byte[] mixed = new byte[6];
            for (int i = 0; i < 6; i++) {
                mixed[i] = (byte) (material[i] ^ WIFI_V1_XOR[i]);
            }
            wifiV1Send(0xE0, BleCrypto.encrypt(mixed, new byte[0]));
        } else if ((f[1] & 0xff) == 0xE1 && wifiV1Key != null) {
            JSONObject w = JSON.parseObject(new String(BleCrypto.decrypt(data, wifiV1Key), StandardCharsets.UTF_8));
            wifi = w.toJSONString();
            wifiV1Send(0xE1, BleCrypto.encrypt(new byte[]{0}, wifiV1Key));
            joinWifi(w.getString("token"));
        }
    }

    private void wifiV1Send(int cmd, byte[] data) {
        byte[] f = join(new byte[]{0, 0, 0, (byte) cmd, (byte) (data.length >> 8), (byte) data.length}, data);
        int sum = 0;
        for (byte b : f) {
            sum += b & 0xff;
        }
        f = join(f, new byte[]{(byte) sum});
        List<byte[]> chunks = new ArrayList<>();
        for (int i = 0; i < f.length; i += 20) {
            chunks.add(Arrays.copyOfRange(f, i, Math.min(f.length, i + 20)));
        }
        notify(chunks.toArray(new byte[0][]));
    }

    /** The robot joins the Wi-Fi and activates itself in the cloud with the pairing token. */
    private void joinWifi(String token) {
        if (robot != null && token != null) {
            Cloud.get().activateByToken(token, robot);
        }
    }

    // ---- radio ----

    private void notify(byte[][] segments) {
        BluetoothClient client = BluetoothClientHolder.getInstance().getClient();
        for (byte[] s : segments) {
            client.notifyFromPeer(address, BleUuids.serviceUuidPrimary, BleUuids.characteristicUuid2b10, s);
        }
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
