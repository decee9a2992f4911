/**
 * Stand-in for a small Tuya BLE device near the phone (a sensor or tag), as the BLE scanners and
 * plain connections meet it. It advertises Tuya service data (AD type 0x16, UUID 0xA201) in the
 * layout com.tuya.sdk.bluetooth.BleScanBeanFactory reads: flags (1 bound, 2 shared, 4 product key,
 * 8 5 GHz Wi-Fi), 2-byte device type, then product id and uuid, each after its length. It takes a
 * plain GATT connection (service 1910) and tells its signal strength.
 */
package standin;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.sdk.bluetooth.BleUuids;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * Signal strength is fixed at -60 and never changes, unlike a real device in range, whose reported
 * signal strength varies with distance.
 */
public final class BleTag implements BluetoothClient.Peer {
    public static final int BOUND = 1;
    public static final int PRODUCT_KEY = 4;

    private final String mac;
    private final String uuid;
    private final byte[] scanRecord;
    private int rssi = -60;
    private boolean connected;

    private BleTag(String mac, String uuid, String productId, int deviceType, int flags) {
        this.mac = mac;
        this.uuid = uuid;
        byte[] pid = productId.getBytes(StandardCharsets.US_ASCII);
        byte[] id = uuid.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3); // AD flags: LE general discoverable, no BR/EDR
        out.write(3 + 1 + 2 + 1 + pid.length + 1 + id.length);
        out.write(0x16);
        out.write(0x01);
        out.write(0xA2);
        out.write(flags);
        out.write(deviceType >> 8);
        out.write(deviceType);
        out.write(pid.length);
        out.write(pid, 0, pid.length);
        out.write(id.length);
        out.write(id, 0, id.length);
        scanRecord = out.toByteArray();
    }

    /** A device that starts advertising now; flags as BOUND | PRODUCT_KEY. */
    public static BleTag inRange(String mac, String uuid, String productId, int deviceType, int flags) {
        BleTag tag = new BleTag(mac, uuid, productId, deviceType, flags);
        BluetoothClient.setPeer(mac, tag);
        tag.advertise();
        return tag;
    }

    /** Sends its advertisement again (scanners hear it once more). */
    public BleTag advertise() {
        TuyaBleScanner.advertise(new ScanLeBean("TY", mac, rssi, scanRecord));
        return this;
    }

    /** Goes out of range. */
    public void leave() {
        TuyaBleScanner.stopAdvertising(mac);
        BluetoothClient.setPeer(mac, null);
    }

    public String mac() {
        return mac;
    }

    public String uuid() {
        return uuid;
    }

    public byte[] scanRecord() {
        return scanRecord.clone();
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public BleGattProfile onConnect(String address) {
        connected = true;
        return new BleGattProfile(Collections.singletonList(
                new BleGattService(BleUuids.serviceUuidPrimary, BleUuids.characteristicUuid2b10, BleUuids.characteristicUuid2b11)));
    }

    @Override
    public int onWrite(String address, UUID service, UUID character, byte[] value) {
        return 0;
    }

    @Override
    public void onDisconnect(String address) {
        connected = false;
    }

    @Override
    public int getRssi() {
        return rssi;
    }
}
