/**
 * Stand-in for SIG-mesh devices in range of the phone (the robot side of SIG-mesh fast provisioning
 * and of the mesh events). The first node is the proxy: the phone connects to it (a BluetoothClient
 * peer at its MAC) and every mesh PDU goes through it, laid out as com.tuya.sdk.bluetooth.MeshNetwork
 * has it (type 0, source, destination, access PDU; the stand-in network is not encrypted). The nodes
 * answer the vendor messages of company 0x07D0 sent to 0xFFFF or to their own address:
 * C1 MAC(6) address(2, low byte first): the node with that MAC takes the address and answers C3
 * address(2) product identifier(2) version(2) product key; C4 network key(16) application key(16):
 * each node with an address keeps the keys; C5: each node holding keys answers C6 from its address;
 * C7: the nodes holding keys join the mesh with them. Nodes of a mesh the phone knows (inMesh) go
 * on/offline and report dps, which the phone's mesh stack posts on the SDK event bus.
 */
package standin;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.sdk.bluetooth.MeshConfigProvider;
import com.tuya.sdk.bluetooth.MeshDeviceDpEvent;
import com.tuya.sdk.bluetooth.SubDeviceUpdateEvent;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class MeshProxy implements BluetoothClient.Peer {
    /** One mesh node. */
    public static final class Node {
        final String mac;
        final String productKey;
        final int productIdentifier;
        final int version;
        int address;
        byte[] netKey;
        byte[] appKey;
        boolean provisioned;
        String meshId;

        Node(String mac, String productKey, int productIdentifier, int version) {
            this.mac = mac;
            this.productKey = productKey;
            this.productIdentifier = productIdentifier;
            this.version = version;
        }

        public String mac() {
            return mac;
        }

        /** Hex network key it joined the mesh with, null while not provisioned. */
        public String netKey() {
            return provisioned ? hex(netKey) : null;
        }

        public String appKey() {
            return provisioned ? hex(appKey) : null;
        }

        /** Node id as the cloud files it: the address as 4 hex digits. */
        public String nodeId() {
            return String.format("%04x", address);
        }

        /** Goes on or offline in its mesh; the phone's mesh stack reports the node states. */
        public Node online(boolean online) {
            List<String> me = Collections.singletonList(nodeId());
            List<String> none = Collections.emptyList();
            TuyaSdk.getEventBus().post(new SubDeviceUpdateEvent(meshId, meshId, online ? me : none, online ? none : me));
            return this;
        }

        /** Reports dps over the mesh (a local report, type -2). */
        public Node report(String dpsJson) {
            TuyaSdk.getEventBus().post(new MeshDeviceDpEvent(meshId, nodeId(), dpsJson, -2));
            return this;
        }
    }

    private static final int COMPANY_LO = 0xD0;
    private static final int COMPANY_HI = 0x07;
    private final List<Node> nodes;

    private MeshProxy(List<Node> nodes) {
        this.nodes = nodes;
    }

    public static Node node(String mac, String productKey, int productIdentifier, int version) {
        return new Node(mac, productKey, productIdentifier, version);
    }

    /** Unprovisioned nodes in range; the first is the proxy the phone can connect to. */
    public static MeshProxy inRange(Node... nodes) {
        MeshProxy proxy = new MeshProxy(new ArrayList<>(Arrays.asList(nodes)));
        BluetoothClient.setPeer(nodes[0].mac, proxy);
        return proxy;
    }

    /** Nodes already provisioned into a mesh, with addresses 2, 3, ... in order. */
    public static MeshProxy inMesh(String meshId, Node... nodes) {
        MeshProxy proxy = inRange(nodes);
        int address = 2;
        for (Node n : nodes) {
            n.address = address++;
            n.provisioned = true;
            n.meshId = meshId;
        }
        return proxy;
    }

    @Override
    public BleGattProfile onConnect(String address) {
        MeshConfigProvider c = MeshConfigProvider.getInstance();
        return new BleGattProfile(Collections.singletonList(new BleGattService(c.proxyService, c.proxyDataIn, c.proxyDataOut)));
    }

    @Override
    public int onWrite(String address, UUID service, UUID character, byte[] pdu) {
        MeshConfigProvider c = MeshConfigProvider.getInstance();
        if (!c.proxyDataIn.equals(character) || pdu.length < 6 || pdu[0] != 0) {
            return -1;
        }
        if (pdu[5] == 0 || pdu.length < 8 || (pdu[6] & 0xff) != COMPANY_LO || (pdu[7] & 0xff) != COMPANY_HI) {
            return 0; // control messages (acknowledgements) and other vendors need no answer
        }
        byte[] phone = Arrays.copyOfRange(pdu, 1, 3);
        int dst = u16(pdu, 3);
        byte[] params = Arrays.copyOfRange(pdu, 8, pdu.length);
        switch (pdu[5] & 0xff) {
            case 0xC1:
                if (params.length < 8) return -1;
                for (Node n : nodes) {
                    if (Arrays.equals(macBytes(n.mac), Arrays.copyOfRange(params, 0, 6)) && (dst == 0xFFFF || dst == n.address)) {
                        n.address = ((params[7] & 0xff) << 8) | (params[6] & 0xff);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        put16(out, n.address);
                        put16(out, n.productIdentifier);
                        put16(out, n.version);
                        byte[] key = n.productKey.getBytes(StandardCharsets.US_ASCII);
                        out.write(key, 0, key.length);
                        reply(address, n, phone, 0xC3, out.toByteArray());
                    }
                }
                return 0;
            case 0xC4:
                if (params.length < 32) return -1;
                for (Node n : addressed(dst)) {
                    n.netKey = Arrays.copyOfRange(params, 0, 16);
                    n.appKey = Arrays.copyOfRange(params, 16, 32);
                }
                return 0;
            case 0xC5:
                for (Node n : addressed(dst)) {
                    if (n.netKey != null) reply(address, n, phone, 0xC6, new byte[0]);
                }
                return 0;
            case 0xC7:
                for (Node n : addressed(dst)) {
                    if (n.netKey != null) n.provisioned = true;
                }
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public void onDisconnect(String address) {
    }

    @Override
    public int getRssi() {
        return -55;
    }

    private List<Node> addressed(int dst) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes) {
            if (n.address != 0 && (dst == 0xFFFF || dst == n.address)) out.add(n);
        }
        return out;
    }

    private static void reply(String proxyMac, Node from, byte[] phone, int opcode, byte[] params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        put16(out, from.address);
        out.write(phone, 0, phone.length);
        out.write(opcode);
        out.write(COMPANY_LO);
        out.write(COMPANY_HI);
        out.write(params, 0, params.length);
        MeshConfigProvider c = MeshConfigProvider.getInstance();
        BluetoothClientHolder.getInstance().getClient().notifyFromPeer(proxyMac, c.proxyService, c.proxyDataOut, out.toByteArray());
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private static void put16(ByteArrayOutputStream out, int v) {
        out.write((v >> 8) & 0xff);
        out.write(v & 0xff);
    }

    private static byte[] macBytes(String mac) {
        String hex = mac.replace(":", "");
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
