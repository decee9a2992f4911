/** Stand-in for the Tuya mesh fast-provision step: give the device with this MAC its mesh address. Sends the vendor access PDU (opcode 0xC1, company 0x07D0) to dst through the proxy node. */
package com.tuya.sdk.bluetooth;

public class FastAddAddressAction {
    private final byte[] mac;
    private final byte[] address;
    public FastAddAddressAction(byte[] mac, byte[] address) {
        this.mac = mac;
        this.address = address;
    }

    public void execute(String mac, String appKey, MeshNetwork network, MeshNetwork sender, byte[] dst, MeshCallbacks.ActionCallback callback) {
        byte[] access = ByteUtils2.concat(new byte[]{(byte) 0xC1, (byte) 0xD0, 0x07}, ByteUtils2.concat(this.mac, this.address));
        MeshMessageSender.write(mac, sender, sender.toPdu(SigMeshLocalManager.getInstance().getUnicastAddress(), dst, access, false), callback);
    }
}
