/** Stand-in for the Tuya mesh fast-provision step: send the mesh network and application keys. Sends the vendor access PDU (opcode 0xC4, company 0x07D0) to dst through the proxy node. */
package com.tuya.sdk.bluetooth;

public class FastProvisionAction {
    private final byte[] netKey;
    private final byte[] appKey;
    public FastProvisionAction(byte[] netKey, byte[] appKey) {
        this.netKey = netKey;
        this.appKey = appKey;
    }

    public void execute(String mac, String appKey, MeshNetwork network, MeshNetwork sender, byte[] dst, MeshCallbacks.ActionCallback callback) {
        byte[] access = ByteUtils2.concat(new byte[]{(byte) 0xC4, (byte) 0xD0, 0x07}, ByteUtils2.concat(this.netKey, this.appKey));
        MeshMessageSender.write(mac, sender, sender.toPdu(SigMeshLocalManager.getInstance().getUnicastAddress(), dst, access, false), callback);
    }
}
