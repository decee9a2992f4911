/*
 * Walks through a caller's use of the SDK part. A bound BLE robot is connected through
 * TuyaBleManager, its dps are read, a notify listener prints what it reports, and a dp change is
 * published; then two SIG-mesh lamps go through SigMeshBatchActivator. Nothing is asserted, so
 * every result is only printed and has to be read from the output. Each step is followed by idle,
 * which lets the main looper's due tasks run, so callbacks print before the next step starts.
 */
package com.tuya.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.bluetooth.BleNotifyListener;
import com.tuya.sdk.bluetooth.SigMeshBatchActivator;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.BlePeer;
import standin.MeshProxy;
import standin.StandIn;

/**
 * Example: the caller's part of the SDK part's jobs, run on the stand-ins. A BLE robot bound to the
 * user is in range; TuyaBleManager has it connected (TuyaBleConnectManager finds it by a scan,
 * BleControllerV2 pairs with it), a dp is sent and what the robot reports back is printed. Then two
 * SIG-mesh lamps are added to a mesh by fast activation (SigMeshBatchActivator).
 * Run: mvn -B -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void run() {
        StandIn.reset();
        // the robot side: a BLE robot with a power switch (dp 1) and a suction level (dp 2)
        BlePeer peer = BlePeer.device(BlePeer.V2, "DC:23:4D:00:0E:01", "tyexample0001", "blepid01")
                .dp(1, "bool", false).dp(2, "value", 50);
        // The robot is bound under devId ble-robot, and the manager is addressed by that devId
        // below, while the notify listener and publishDps also take the uuid tyexample0001.
        peer.bind("ble-robot", "0123456789abcdef");
        peer.advertise();

        // the caller's part: connect, listen, send
        TuyaBleManager ble = TuyaBleManager.INSTANCE;
        ble.addBleConnectStatsListener("ble-robot", (devId, status) -> System.out.println("BLE robot: " + status));
        // Only ble-robot is connected; idle follows, so the dps printed next are read after the
        // connect has run.
        ble.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId("ble-robot")));
        idle();
        System.out.println("BLE robot dps: " + ble.getAllDpsStatus("ble-robot"));
        // This listener is keyed by the uuid, not the devId, and only onDpUpdate prints.
        ble.registerOnBLENotifyListener("tyexample0001", new BleNotifyListener() {
            @Override
            public void onBleNotify() {
            }

            @Override
            public void onDpUpdate(String dps) {
                System.out.println("BLE robot reports: " + dps);
            }
        });
        // Both dps change in one publish: 1 to true and 2 to 80.
        ble.publishDps("ble-robot", "{\"1\":true,\"2\":80}", "tyexample0001", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                System.out.println("not sent: " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                System.out.println("sent {\"1\":true,\"2\":80}");
            }
        });
        idle();

        // SIG-mesh fast activation: two mesh lamps in range are added to the user's mesh through one of them
        SigMeshBatchActivator.appKey = "0123456789abcdef0123456789abcdef"; // the maker's fast-provision keys
        SigMeshBatchActivator.netWorkKey = "fedcba9876543210fedcba9876543210";
        MeshProxy.inRange(MeshProxy.node("DC:23:4F:10:00:01", "lampkey1", 1, 0x0102), MeshProxy.node("DC:23:4F:10:00:02", "lampkey1", 1, 0x0102));
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId("example-mesh");
        mesh.setNetWorkkey("00112233445566778899aabbccddeeff");
        mesh.setAppkey("ffeeddccbbaa99887766554433221100");
        new SigMeshBatchActivator(mesh, Arrays.asList(new SigMeshSearchDeviceBean("DC:23:4F:10:00:01"), new SigMeshSearchDeviceBean("DC:23:4F:10:00:02")))
                .start(new ITuyaBlueMeshActivatorListener() {
                    public void onSuccess(String mac, DeviceBean bean) {
                        System.out.println("mesh lamp " + mac + " added as " + bean.getDevId());
                    }

                    public void onError(String mac, String code, String msg) {
                        System.out.println("mesh lamp " + mac + " not added: " + code + " " + msg);
                    }

                    public void onFinish() {
                        System.out.println("mesh activation finished");
                    }
                });
        // The method ends here, so the clock is moved 30 seconds to let the activation's
        // callbacks, down to onFinish, print before the test returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    /**
     * Moves the main looper's Robolectric clock on by one second and runs the tasks due in that
     * time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
