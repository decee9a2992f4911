/*
 * Runs the BLE side of the SDK classes against BlePeer devices. It connects and controls V2, V1
 * and V1+ devices through TuyaBleManager, round-trips packet frames and mesh crypto, and
 * provisions Wi-Fi robots over BLE. Asynchronous work waits on the Robolectric main looper, so
 * each step is followed by pass, which moves that looper's clock and runs what falls due. Dp
 * updates reaching the shared listener collect in heard, and record turns IResultCallback outcomes
 * into text.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.bluetooth.AesCcm;
import com.tuya.sdk.bluetooth.AesCrypto;
import com.tuya.sdk.bluetooth.BaseFrameReceiver;
import com.tuya.sdk.bluetooth.BleManagerImpl;
import com.tuya.sdk.bluetooth.BleNotifyListener;
import com.tuya.sdk.bluetooth.Checksum;
import com.tuya.sdk.bluetooth.FastMessageParser;
import com.tuya.sdk.bluetooth.PacketCodec;
import com.tuya.sdk.bluetooth.V1PlusFrameReceiver;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BlePeer;
import standin.Robot;
import standin.StandIn;

/** The BLE jobs of the SDK part (issue 15), each run through the first commit's own code against BlePeer. */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    /**
     * Holds the dp JSON strings delivered to the listener's onDpUpdate, in arrival order. The V1
     * loop clears it for each device.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due within
     * it. Without this call, none of the scans, connects or replies queued there would run.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private final BleNotifyListener listener = new BleNotifyListener() {
        @Override
        public void onBleNotify() {
        }

        @Override
        public void onDpUpdate(String dps) {
            heard.add(dps);
        }
    };

    /**
     * Records each outcome as "ok" or as "error code message", so a test can compare the whole
     * list at once.
     */
    private static IResultCallback record(List<String> results) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                results.add("error " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                results.add("ok");
            }
        };
    }

    // BLE connect and control, V2: scheduled by TuyaBleConnectManager, found by a scan, connected by BleControllerV2
    @Test
    public void v2DeviceIsFoundConnectedAndControlled() {
        // The peer carries dp 1 as a bool and dp 2 as a value. bind ties it to the device id, and
        // advertise lets a scan find it.
        BlePeer peer = BlePeer.device(BlePeer.V2, "DC:23:4D:00:02:01", "tyuuidv2dev01", "blepid01")
                .dp(1, "bool", false).dp(2, "value", 20);
        peer.bind("blev2dev01", "5a3c9e0f1b2d4e6f");
        peer.advertise();
        List<String> states = new ArrayList<>();
        TuyaBleManager.INSTANCE.addBleConnectStatsListener("blev2dev01", (devId, status) -> states.add(status));

        TuyaBleManager.INSTANCE.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId("blev2dev01")));
        // One second covers both the scan and the connect. After it, the status listener has seen
        // CONNECTING then CONNECTED, and the stored dps match the peer's starting values.
        pass(1000);
        assertEquals(Arrays.asList("CONNECTING", "CONNECTED"), states);
        assertEquals(12, TuyaBleManager.INSTANCE.getBleDeviceStatus("blev2dev01"));
        assertEquals("{\"1\":false,\"2\":20}", TuyaBleManager.INSTANCE.getAllDpsStatus("blev2dev01"));

        TuyaBleManager.INSTANCE.registerOnBLENotifyListener("tyuuidv2dev01", listener);
        List<String> results = new ArrayList<>();
        // The publish succeeds once the peer takes the command. The sent dp then reaches the
        // listener as an update, ahead of the peer's own report of dp 2.
        TuyaBleManager.INSTANCE.publishDps("blev2dev01", "{\"1\":true}", "tyuuidv2dev01", record(results));
        pass(100);
        assertEquals(Collections.singletonList("ok"), results);
        assertEquals(Collections.singletonList("{\"1\":true}"), peer.commands());
        peer.report(2, 35);
        pass(100);
        assertEquals(Arrays.asList("{\"1\":true}", "{\"2\":35}"), heard);
        // The report is merged into the stored dps rather than replacing them.
        assertEquals("{\"1\":true,\"2\":35}", TuyaBleManager.INSTANCE.getAllDpsStatus("blev2dev01"));
    }

    // BLE connect and control, V1 and V1+: BleDeviceController and BleControllerV1Plus on the BLEJniLib frames
    @Test
    public void v1AndV1PlusDevicesAreConnectedAndControlled() {
        // Both older protocol types go through the same steps. The address and ids are built from
        // the type, so each pass uses a separate device.
        for (int type : new int[]{BlePeer.V1, BlePeer.V1_PLUS}) {
            String devId = "ble" + type + "dev";
            String uuid = "tyuuid" + type + "dev";
            BlePeer peer = BlePeer.device(type, "DC:23:4D:00:01:" + (type - 90), uuid, "blepid01").dp(1, "bool", false).dp(3, "string", "eco");
            peer.bind(devId, "77e1c0de55aa0011");
            peer.advertise();
            TuyaBleManager.INSTANCE.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(devId)));
            pass(1000);
            assertEquals(12, TuyaBleManager.INSTANCE.getBleDeviceStatus(devId));
            assertEquals("{\"1\":false,\"3\":\"eco\"}", TuyaBleManager.INSTANCE.getAllDpsStatus(devId));

            heard.clear();
            TuyaBleManager.INSTANCE.registerOnBLENotifyListener(uuid, listener);
            // dp 3 comes before dp 1 in the command, and the peer receives that order unchanged.
            // The update heard back lists the dps ordered by id instead.
            TuyaBleManager.INSTANCE.publishDps(devId, "{\"3\":\"turbo\",\"1\":true}", uuid, record(new ArrayList<>()));
            pass(100);
            assertEquals(Collections.singletonList("{\"3\":\"turbo\",\"1\":true}"), peer.commands());
            assertEquals(Collections.singletonList("{\"1\":true,\"3\":\"turbo\"}"), heard);
        }
    }

    // Packet codec and crypto: PacketCodec segments reassembled by both frame receivers, AesCcm, FastMessageParser
    @Test
    public void framesAndMeshMessagesRoundTrip() throws Exception {
        // The session key is the MD5 of a fixed text. The 38-byte payload is cut into three
        // segments of at most 20 bytes each.
        byte[] key = PacketCodec.md5("session".getBytes());
        byte[] payload = "a dp payload that needs three segments".getBytes();
        byte[][] segments = PacketCodec.buildSegments(5, key, null, 7, 0, payload, 2);
        assertEquals(3, segments.length);
        BaseFrameReceiver base = new BaseFrameReceiver(null);
        // The V1+ receiver looks up keys by key type. Only type 5, the type the segments were
        // built with, yields the session key.
        V1PlusFrameReceiver v1Plus = new V1PlusFrameReceiver(keyType -> keyType == 5 ? key : new byte[0]);
        byte[] joined = null;
        byte[] opened = null;
        for (byte[] segment : segments) {
            // Each receiver returns null until its frame is whole. This check, made before each
            // segment is fed, proves neither receiver returned a frame early.
            assertTrue(segment.length <= 20 && joined == null && opened == null);
            joined = base.parseDataReceived(segment);
            opened = v1Plus.parseDataReceived(segment);
        }
        // The joined frame starts with the key type and the length of its encrypted part.
        // Decrypting that part gives a body followed by a 2-byte checksum of the body.
        assertEquals(5, joined[0]);
        byte[] plain = AesCrypto.decrypt(Arrays.copyOfRange(joined, 2, 2 + (joined[1] & 0xff)), key);
        byte[] body = Arrays.copyOf(plain, plain.length - 2);
        assertArrayEquals(Checksum.compute(body), Arrays.copyOfRange(plain, plain.length - 2, plain.length));
        // The 7 and 2 passed to buildSegments appear in the four-byte header that comes before the
        // payload.
        assertArrayEquals(new byte[]{0, 7, 0, 2}, Arrays.copyOf(body, 4));
        assertArrayEquals(payload, Arrays.copyOfRange(body, 4, body.length));
        // The V1+ receiver decrypts by itself and hands back the payload starting at byte 2.
        assertArrayEquals(payload, Arrays.copyOfRange(opened, 2, 2 + payload.length));

        // a mesh command: ccmDecrypt seals it (tag in bytes 3-4, bytes 5-19 under the counter stream)
        byte[] meshKey = PacketCodec.md5("mesh".getBytes());
        byte[] nonce = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] command = "0123456789abcdefghij".getBytes();
        // ccmDecrypt changes bytes 5-19, and applying it a second time with the same key and nonce
        // restores them.
        byte[] sealed = AesCcm.ccmDecrypt(meshKey, nonce, command.clone());
        assertFalse(Arrays.equals(Arrays.copyOfRange(command, 5, 20), Arrays.copyOfRange(sealed, 5, 20)));
        assertArrayEquals(Arrays.copyOfRange(command, 5, 20), Arrays.copyOfRange(AesCcm.ccmDecrypt(meshKey, nonce, sealed.clone()), 5, 20));
        // a notification sealed by the device (tag over the plain bytes 7-19 at 5-6) opens; a changed one does not
        byte[] notification = "ABCDEFG-notification".getBytes();
        // The device's tag is built as a CBC-MAC. A block holding the nonce, with the length 13 at
        // byte 8, is encrypted. The 13 plain bytes 7-19 are XORed in and the block is encrypted
        // again. Its first two bytes go into bytes 5-6.
        byte[] mac = new byte[16];
        System.arraycopy(nonce, 0, mac, 0, 8);
        mac[8] = 0x0d;
        mac = AesCcm.encryptBlock(meshKey, mac);
        for (int i = 0; i < 13; i++) {
            mac[i] ^= notification[i + 7];
        }
        mac = AesCcm.encryptBlock(meshKey, mac);
        // ccmDecrypt over zeros yields the bare stream. Notification bytes 7-19 are encrypted with
        // stream bytes 5-17.
        byte[] stream = AesCcm.ccmDecrypt(meshKey, nonce, new byte[20]);
        byte[] sent = notification.clone();
        sent[5] = mac[0];
        sent[6] = mac[1];
        for (int i = 0; i < 13; i++) {
            sent[i + 7] ^= stream[i + 5];
        }
        byte[] changed = sent.clone();
        changed[12] ^= 1;
        // When the tag matches, ccmVerifyTag returns the opened bytes. Flipping one bit of byte 12
        // breaks the tag, and it returns null.
        assertArrayEquals(Arrays.copyOfRange(notification, 7, 20), Arrays.copyOfRange(AesCcm.ccmVerifyTag(meshKey, nonce, sent), 7, 20));
        assertNull(AesCcm.ccmVerifyTag(meshKey, nonce, changed));

        FastMessageParser parser = new FastMessageParser();
        byte[] src = {0, 5};
        byte[] dst = {0, (byte) 0xaa};
        // The first message parses into an address state with address 5 and the asserted model id.
        // The three-byte message parses into a confirm state, and the last message into null.
        FastSetAddressModelState address = (FastSetAddressModelState) parser.parseAccessMessage(
                new AccessMessage(src, dst, new byte[]{(byte) 0xC3, (byte) 0xD0, 0x07, 0x00, 0x05, 0x00, 0x01, 0x01, 0x02, 'k'}));
        assertEquals(5, address.getMeshAddress());
        assertEquals(131072004, address.getModelId());
        assertTrue(parser.parseAccessMessage(new AccessMessage(src, dst, new byte[]{(byte) 0xC6, (byte) 0xD0, 0x07})) instanceof FastConfirmProvisionState);
        assertNull(parser.parseAccessMessage(new AccessMessage(src, dst, new byte[]{(byte) 0xC3, 0x59, 0x01, 0x00})));
    }

    // Wi-Fi over BLE provisioning: WifiV2Controller and WifiV1Controller give the robot the Wi-Fi and the token, the cloud reports it by token
    @Test
    public void robotsTakeTheirWifiOverBle() {
        StandIn.addAccount("86", "ble@mail.com", "abc12345");
        StandIn.signIn("ble@mail.com");
        for (int type : new int[]{BlePeer.WIFI_V2, BlePeer.WIFI_V1}) {
            // Each pass gets a token for a newly created home of the signed-in user.
            String token = pairingToken();
            // The robot is given the same SSID and password that the config below sends it.
            Robot robot = Robot.pairing("qv442aix6nlsktmi", "Eve " + type, "{\"2\":false}", "Home-5G", "s3cret");
            String uuid = "tyuuidwifi" + type;
            BlePeer peer = BlePeer.wifiRobot(type, "DC:23:4D:00:03:" + (type - 190), uuid, robot);
            BleManagerImpl ble = new BleManagerImpl();
            // scanFilter must accept the peer's scan record and address under the "TY" argument.
            assertNotNull(ble.scanFilter(peer.scanRecord(), peer.address(), "TY"));
            Map<String, Object> wifi = new HashMap<>();
            wifi.put("ssid", "Home-5G");
            wifi.put("password", "s3cret");
            wifi.put("token", token);
            List<String> results = new ArrayList<>();
            ble.startBleConfig(0, uuid, wifi, new ITuyaBleConfigListener() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    results.add(bean.getDevId());
                }

                @Override
                public void onFail(String code, String msg, Object handle) {
                    results.add("fail " + code + " " + msg);
                }
            });
            // Twenty seconds covers the whole exchange. The Wi-Fi settings and token go over BLE,
            // and the cloud then reports the device by its token, which is what reaches onSuccess.
            pass(20_000);
            assertEquals(Collections.singletonList(robot.devId()), results);
            assertTrue(robot.isPaired());
            assertEquals("Home-5G", JSON.parseObject(peer.wifi()).getString("ssid"));
        }
    }

    /** A pairing token of a new home of the signed-in user, as the caller gets it. */
    private static String pairingToken() {
        // createHome and getActivatorToken answer on the main looper, so pass(100) runs both
        // callbacks. If either call fails, its error is dropped and null is returned.
        String[] token = new String[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome("Home", 0, 0, "", new ArrayList<>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                TuyaHomeSdk.getActivatorInstance().getActivatorToken(home.getHomeId(), new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String t) {
                        token[0] = t;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        pass(100);
        return token[0];
    }
}
