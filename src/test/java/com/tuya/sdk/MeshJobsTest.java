/*
 * Exercises the mesh, scan, group, speech, scene and camera classes under Robolectric against
 * simulated peers (BLE tags, mesh nodes, gateways, a robot, a camera, speech audio) that StandIn
 * controls. Each test starts from a reset with one signed-in account, drives an SDK call, lets
 * simulated time run through idle, pass or waitFor, then asserts on what reached its callbacks.
 * Callbacks append short strings to the shared heard list in arrival order, so most asserts check
 * both content and ordering. Tags created through tag() are remembered and made to leave after
 * every test.
 */
package com.tuya.sdk;

import static com.ls.jdjz.Phone.idle;
import static com.ls.jdjz.Phone.pass;
import static com.ls.jdjz.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.ResetDeviceManager;
import com.tuya.sdk.bluetooth.BindDeviceScanner;
import com.tuya.sdk.bluetooth.BleManagerImpl;
import com.tuya.sdk.bluetooth.MeshGroupObserver;
import com.tuya.sdk.bluetooth.SigMeshBatchActivator;
import com.tuya.sdk.bluetooth.TuyaBleOperator;
import com.tuya.sdk.bluetooth.TuyaBlueMeshImpl;
import com.tuya.sdk.device.DeviceOperate;
import com.tuya.sdk.device.GroupMonitor;
import com.tuya.sdk.device.HomeSpeech;
import com.tuya.sdk.device.MeshGroupImpl;
import com.tuya.sdk.device.WifiSignalMonitor;
import com.tuya.sdk.hardware.CameraConfigPresenter;
import com.tuya.sdk.scenelib.ZigBeeLocalSceneTaskPresenter;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.BleTag;
import standin.Camera;
import standin.Gateway;
import standin.MeshProxy;
import standin.Robot;
import standin.Speech;
import standin.StandIn;

/** The jobs of the SDK part's mesh, scan, group, speech, scene and camera classes, on the stand-in peers. */
@RunWith(RobolectricTestRunner.class)
public class MeshJobsTest {
    /**
     * Account signed in before each test; the Robot and Gateway factories place devices in this
     * account's homes.
     */
    private static final String ME = "me@example.com";
    /**
     * Mesh keys that the activation test expects on the provisioned nodes, which differ from the
     * fast-provision keys set on the activator.
     */
    private static final String NET_KEY = "00112233445566778899aabbccddeeff";
    private static final String APP_KEY = "ffeeddccbbaa99887766554433221100";
    /**
     * Only tags passed through tag() are listed here and made to leave in tearDown.
     */
    private final List<BleTag> tags = new ArrayList<>();
    /**
     * Ordered log of callback events; asserts compare whole lists, so an extra or reordered event
     * fails the test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // Reset comes first so no account, device or cache from an earlier test survives before
        // the account is added and signed in.
        StandIn.reset();
        StandIn.addAccount("86", ME, "secret1");
        StandIn.signIn(ME);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no tracked tag keeps advertising.
        for (BleTag tag : tags) tag.leave();
    }

    /**
     * Provisions two nodes in one batch and expects one success per node in list order, then a
     * single finish event.
     */
    @Test
    public void sigMeshFastActivationAddsEveryDevice() {
        // The maker's fast-provision keys are placeholders in the code; whoever ships it sets them.
        SigMeshBatchActivator.appKey = "0123456789abcdef0123456789abcdef";
        SigMeshBatchActivator.netWorkKey = "fedcba9876543210fedcba9876543210";
        // The asserts expect the node made with 1 to come out as node id 0002 and the one made
        // with 2 as 0003.
        MeshProxy.Node lamp = MeshProxy.node("DC:23:4F:10:00:01", "lampkey1", 1, 0x0102);
        MeshProxy.Node plug = MeshProxy.node("DC:23:4F:10:00:02", "plugkey2", 2, 0x0100);
        MeshProxy.inRange(lamp, plug);
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId("mesh-activation");
        mesh.setNetWorkkey(NET_KEY);
        mesh.setAppkey(APP_KEY);

        // Search beans carry only the MAC; the listener turns each success or error into one heard
        // line and appends "finished" at the end.
        new SigMeshBatchActivator(mesh, Arrays.asList(new SigMeshSearchDeviceBean(lamp.mac()), new SigMeshSearchDeviceBean(plug.mac())))
                .start(new ITuyaBlueMeshActivatorListener() {
                    public void onSuccess(String mac, DeviceBean bean) {
                        heard.add(mac + " " + bean.getNodeId() + " " + bean.getProductId());
                    }

                    public void onError(String mac, String code, String msg) {
                        heard.add(mac + " " + code + " " + msg);
                    }

                    public void onFinish() {
                        heard.add("finished");
                    }
                });
        // Lets enough simulated time pass for both provisions and onFinish to complete before the
        // asserts.
        pass(30);

        // An error for either node would replace its line with code and message, so this also
        // proves no error was reported.
        assertEquals(Arrays.asList("DC:23:4F:10:00:01 0002 6c616d706b657931", "DC:23:4F:10:00:02 0003 706c75676b657932", "finished"), heard);
        assertEquals(NET_KEY, lamp.netKey());
        assertEquals(APP_KEY, plug.appKey());
    }

    /**
     * Only a device not yet bound should be reported by the scan, while a device bound by
     * advertisement but unknown to the account is reset.
     */
    @Test
    public void bleOperatorScanReportsNewDevicesOnceAndResetsStaleOnes() {
        // Fresh advertises the PRODUCT_KEY flag and is unbound; stale advertises BOUND but is
        // never added to the account.
        BleTag fresh = tag(BleTag.inRange("DC:23:4D:00:00:01", "tyfresh000000001", "lampprod", 102, BleTag.PRODUCT_KEY));
        BleTag stale = tag(BleTag.inRange("DC:23:4D:00:00:02", "tystale000000002", "lampprod", 102, BleTag.BOUND));
        TuyaBleOperator operator = new TuyaBleOperator();
        List<ScanDeviceBean> found = new ArrayList<>();

        // Scan with a 10_000 timeout; each reported device is appended to found.
        operator.startLeScan(10_000, ScanType.SINGLE, found::add);
        // Idle before advertising so the scan is already running when fresh appears.
        idle();
        fresh.advertise();
        idle();
        // Exactly one report: fresh once, and stale not at all.
        assertEquals(1, found.size());
        assertEquals(fresh.uuid(), found.get(0).getUuid());
        assertEquals("lampprod", found.get(0).getProductId());
        assertEquals(0b010, found.get(0).getFlag());
        // bound by its advertisement but not in the cloud: it was removed while away and is reset
        waitFor(() -> ResetDeviceManager.INSTANCE.resetUuids.contains(stale.uuid()));

        // Connect first, since the RSSI read below targets the connected tag.
        operator.connectBleDevice(fresh.mac(), new LeConnectResponse() {
            public void onConnectSuccess() {
                heard.add("connected");
            }

            public void onConnectFail(int code) {
                heard.add("failed " + code);
            }
        });
        idle();
        operator.readBluetoothRssi(fresh.mac(), (ok, rssi) -> heard.add(ok + " " + rssi));
        idle();
        operator.stopLeScan();
        // The tag's RSSI is expected as -60, reported with a true status after the connect
        // success.
        assertEquals(Arrays.asList("connected", "true -60"), heard);
        assertTrue(fresh.isConnected());
    }

    /**
     * The bind scanner should notice only the bound device, and the scan filter should turn only
     * the unbound one into an offer.
     */
    @Test
    public void bindScannerFindsBoundDevicesAndScanFilterOffersNewOnes() {
        BleTag mine = tag(BleTag.inRange("DC:23:4D:00:00:03", "tymine0000000003", "plugprod", 102, BleTag.BOUND));
        BleTag fresh = tag(BleTag.inRange("DC:23:4D:00:00:04", "tyfresh000000004", "plugprod", 301, 0));
        BindDeviceScanner scanner = BindDeviceScanner.getInstance();
        // The scanner is a singleton, so its existing listener is saved here and restored after
        // the scan to keep this test's lambda from leaking into others.
        BindDeviceScanner.BoundDeviceListener connectManagers = scanner.listener;
        scanner.setListener(() -> heard.add("bound device found"));

        scanner.startScan();
        idle();
        // Only the bound tag advertises while the scanner runs.
        mine.advertise();
        idle();
        scanner.stopScan();
        scanner.setListener(connectManagers);
        assertEquals(Collections.singletonList("bound device found"), heard);
        // The cache gains only the bound device; fresh never advertised during the scan.
        assertEquals(1, DeviceScanCache.INSTANCE.mBindDeviceList.size());
        assertEquals(mine.uuid(), DeviceScanCache.INSTANCE.mBindDeviceList.get(0).devUuId);

        // For an unbound device scanFilter returns a JSON string parsed here, carrying uuid, mac
        // and configType.
        JSONObject offer = JSON.parseObject(new BleManagerImpl().scanFilter(fresh.scanRecord(), fresh.mac(), "TY"));
        assertEquals(fresh.uuid(), offer.getString("uuid"));
        assertEquals(fresh.mac(), offer.getString("mac"));
        assertEquals("config_type_wifi", offer.getString("configType"));
        // A bound device yields null, so it is never offered for pairing.
        assertNull(new BleManagerImpl().scanFilter(mine.scanRecord(), mine.mac(), "TY"));

        // a share device offered by the scan filter carries the share bit (isShare | isProductKey | support5G)
        BleTag lent = tag(BleTag.inRange("DC:23:4D:00:00:05", "tylent0000000005", "plugprod", 301, 2 | BleTag.PRODUCT_KEY));
        assertEquals(0b110, JSON.parseObject(new BleManagerImpl().scanFilter(lent.scanRecord(), lent.mac(), "TY")).getIntValue("flag"));
    }

    /**
     * A node's online change and its dp report should reach the mesh listener in that order and
     * update the matching DeviceBean.
     */
    @Test
    public void meshObserverAndDeviceOperateFollowTheNodes() {
        MeshProxy.Node lamp = MeshProxy.node("DC:23:4F:20:00:01", "lampkey1", 1, 0x0102);
        MeshProxy.Node plug = MeshProxy.node("DC:23:4F:20:00:02", "plugkey2", 2, 0x0100);
        // Both nodes join mesh "mesh-home", the id used by every call below.
        MeshProxy.inMesh("mesh-home", lamp, plug);
        List<DeviceBean> nodes = new ArrayList<>();
        for (MeshProxy.Node n : Arrays.asList(lamp, plug)) {
            // Each node is added through a new impl on the same mesh id; errors are ignored, so a
            // failed add would surface later as a missing index in nodes.
            new TuyaBlueMeshImpl("mesh-home").addSubDev(n.mac(), n.nodeId(), "key", "01.00", "", n.mac(), "{}", new IAddSubDevCallback() {
                public void onSuccess(DeviceBean bean) {
                    nodes.add(bean);
                }

                public void onError(String code, String msg) {
                }
            });
        }
        idle();
        // Registered after the adds, so only events from the lamp report onward are recorded.
        MeshGroupObserver.getInstance("mesh-home").addListener(new IMeshDevListener() {
            public void onDpUpdate(String nodeId, String dps, boolean local) {
                heard.add(nodeId + " " + dps + " " + local);
            }

            public void onStatusChanged(List<String> online, List<String> offline, String gwId) {
                heard.add("online " + online + " offline " + offline);
            }

            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            public void onRawDataUpdate(byte[] bytes) {
            }

            public void onDevInfoUpdate(String devId) {
            }

            public void onRemoved(String devId) {
            }
        });

        // Online comes first, then the dp report; the expected list shows the status change before
        // the update, with local as true.
        lamp.online(true).report("{\"1\":true}");

        assertEquals(Arrays.asList("online [0002] offline []", "0002 {\"1\":true} true"), heard);
        // nodes holds lamp then plug in add order; only the lamp was brought online.
        assertTrue(DeviceOperate.getInstance().getIsOnline(nodes.get(0), true));
        assertFalse(DeviceOperate.getInstance().getIsOnline(nodes.get(1), true));
        // The dp report also lands in the lamp bean's dps map.
        assertEquals(true, nodes.get(0).getDps().get("1"));
    }

    /**
     * A group publish should update every member and reach a separately registered GroupMonitor,
     * which also hears the group's removal.
     */
    @Test
    public void groupDpsReachTheMembersAndTheGroupMonitor() {
        Gateway gateway = Gateway.inHome(ME, "Hall gateway");
        DeviceBean hall = gateway.subDevice("0001", "Hall light", "{\"1\":false}");
        DeviceBean stairs = gateway.subDevice("0002", "Stair light", "{\"1\":false}");
        // Group 7 holds both sub devices by node id.
        gateway.group(7, "0001", "0002");
        GroupMonitor monitor = new GroupMonitor(7, new IGroupListener() {
            public void onDpUpdate(long groupId, String dps) {
                heard.add(groupId + " " + dps);
            }

            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap) {
            }

            public void onGroupInfoUpdate(long groupId) {
            }

            public void onGroupRemoved(long groupId) {
                heard.add("removed " + groupId);
            }
        });
        MeshGroupImpl group = new MeshGroupImpl(gateway.devId(), 7);

        // The result callback's "sent" is expected before the monitor's dp update.
        group.publishDps(gateway.devId(), "{\"1\":true}", "7", "", result("sent"));
        idle();
        // Removing the group on the gateway is what fires onGroupRemoved.
        gateway.removeGroup(7);
        idle();
        // Cleanup runs after the events so nothing further reaches heard before the assert.
        monitor.unregister2();
        group.destroy();

        assertEquals(Arrays.asList("sent", "7 {\"1\":true}", "removed 7"), heard);
        // Each member's own bean reflects the group dp, not just the group.
        assertEquals(true, hall.getDps().get("1"));
        assertEquals(true, stairs.getDps().get("1"));
    }

    /**
     * The robot's configured signal of -61 should reach the listener as the string "-61".
     */
    @Test
    public void wifiSignalComesFromTheRobot() {
        Robot robot = Robot.inHome(ME, "qv442aix6nlsktmi", "Robot", "{}").signal(-61);
        WifiSignalMonitor monitor = new WifiSignalMonitor(robot.devId());

        monitor.startSignalListening(new WifiSignalListener() {
            public void onSignalValueFind(String signal) {
                heard.add(signal);
            }

            public void onError(String code, String msg) {
                heard.add(code + " " + msg);
            }
        });
        idle();
        // Stopped after a single idle, so exactly one value is expected.
        monitor.stopListening();

        assertEquals(Collections.singletonList("-61"), heard);
    }

    /**
     * Speech audio is transcribed, the text is run as a command in a new home, and an unknown
     * guide topic yields an error code.
     */
    @Test
    public void homeSpeechTurnsSpeechIntoACommand() {
        long homeId = newHome();
        Robot robot = Robot.inHome(ME, "qv442aix6nlsktmi", "Kitchen robot", "{\"1\":false}");
        HomeSpeech speech = HomeSpeech.getInstance();

        // The transcription is appended to heard and read back as the first entry for the next
        // call.
        speech.convertToTextWithAudioData(Speech.say("Turn on kitchen robot"), "16000", "1", 2, new ITuyaResultCallback<String>() {
            public void onSuccess(String text) {
                heard.add(text);
            }

            public void onError(String code, String msg) {
                heard.add(code);
            }
        });
        idle();
        // heard.get(0) assumes transcription succeeded; on error it would hold the error code
        // instead.
        speech.executeCommandWithSpeechText(heard.get(0), homeId, data(bean -> bean.answer));
        idle();
        // No guide exists for "sing", so data's onError records only the code GUIDE_NOT_EXIST.
        speech.getVoiceGuideText("sing", data(text -> text));
        idle();

        assertEquals(Arrays.asList("Turn on kitchen robot", "OK, Kitchen robot is turned on", "GUIDE_NOT_EXIST"), heard);
        // The command really switched the robot's dp 1 on.
        assertEquals(true, robot.dps().get("1"));
    }

    /**
     * Only tasks whose gateway answers should be kept, and each kept ZigBee task is bound to its
     * gateway.
     */
    @Test
    public void zigBeeLocalSceneGoesToTheGatewaysThatAnswer() {
        Gateway hall = Gateway.inHome(ME, "Hall gateway");
        // The yard gateway is offline, so its sub device cannot take the scene.
        Gateway yard = Gateway.inHome(ME, "Yard gateway").online(false);
        SceneTask light = task(hall.subDevice("00124b0000000001", "Hall light", "{}").getDevId());
        SceneTask gate = task(yard.subDevice("00124b0000000002", "Yard gate", "{}").getDevId());
        // The robot task has no gateway at all.
        SceneTask robot = task(Robot.inHome(ME, "qv442aix6nlsktmi", "Robot", "{}").devId());
        List<List<SceneTask>> done = new ArrayList<>();

        // Input order is robot, light, gate; the callback records the returned task list.
        new ZigBeeLocalSceneTaskPresenter(Arrays.asList(robot, light, gate), 0).startConfig((tasks, errors) -> done.add(tasks));
        waitFor(() -> !done.isEmpty());

        // The gate task is dropped while input order is kept for the rest.
        assertEquals(Arrays.asList(robot, light), done.get(0));
        assertEquals(hall.devId(), light.getSceneIdBean().getGwId());
        assertEquals(Collections.singletonList(light.getSceneIdBean()), hall.scenes("00124b0000000001"));
        // The dropped task never gets a scene id bean.
        assertNull(gate.getSceneIdBean());
    }

    /**
     * A camera given an activator token should accept the generated QR code and pair into the
     * home.
     */
    @Test
    public void cameraJoinsTheHomeByQrCode() {
        // One-element array so the anonymous callback can hand the token out.
        String[] token = new String[1];
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(newHome(), new ITuyaActivatorGetToken() {
            public void onSuccess(String t) {
                token[0] = t;
            }

            public void onFailure(String code, String msg) {
            }
        });
        idle();
        // Quotes in the SSID and a backslash in the password make the camera's check depend on
        // correct escaping in the QR text.
        Camera camera = Camera.waiting("camprod", "Door camera", "Home \"5G\"", "pa\\ss");
        List<String> qr = new ArrayList<>();
        CameraConfigPresenter presenter = new CameraConfigPresenter(new TuyaCameraActivatorBuilder().setToken(token[0]).setTimeOut(60_000)
                .setSsid("Home \"5G\"").setPassword("pa\\ss").setListener(new ITuyaSmartCameraActivatorListener() {
                    public void onQRCodeSuccess(String code) {
                        qr.add(code);
                    }

                    public void onError(String code, String msg) {
                        heard.add(code);
                    }

                    public void onActiveSuccess(DeviceBean bean) {
                        heard.add(bean.getDevId());
                    }
                }));

        // qr.get(0) is read without idle, so the QR code is expected synchronously.
        presenter.createQRCode();
        assertTrue(camera.show(qr.get(0)));
        presenter.start();
        pass(10);

        // Only the camera's devId arrives; any error code would appear here too.
        assertEquals(Collections.singletonList(camera.devId()), heard);
        assertTrue(camera.isPaired());
    }

    /**
     * Records the tag for tearDown and returns it so it can be used inline.
     */
    private BleTag tag(BleTag tag) {
        tags.add(tag);
        return tag;
    }

    /**
     * Sets only the entity id; the scene id bean stays null until the presenter assigns one.
     */
    private static SceneTask task(String devId) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        return task;
    }

    /**
     * Creates a home and waits for the callback; errors are ignored, so a failed create returns 0.
     */
    private long newHome() {
        long[] id = new long[1];
        TuyaHomeSdk.getHomeManagerInstance().createHome("Home", 0, 0, "", new ArrayList<>(), new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean home) {
                id[0] = home.getHomeId();
            }

            public void onError(String code, String msg) {
            }
        });
        idle();
        return id[0];
    }

    /**
     * Success appends the given label; errors append code and message.
     */
    private IResultCallback result(String what) {
        return new IResultCallback() {
            public void onSuccess() {
                heard.add(what);
            }

            public void onError(String code, String msg) {
                heard.add(code + " " + msg);
            }
        };
    }

    /**
     * Success appends the mapped result; errors append only the code, which is why GUIDE_NOT_EXIST
     * appears alone.
     */
    private <T> ITuyaDataCallback<T> data(java.util.function.Function<T, String> read) {
        return new ITuyaDataCallback<T>() {
            public void onSuccess(T result) {
                heard.add(read.apply(result));
            }

            public void onError(String code, String msg) {
                heard.add(code);
            }
        };
    }
}
