/** Stand-in for the Tuya mesh fast-provision step: tell the devices to switch to the mesh network parameters. Sends the vendor access PDU (opcode 0xC7, company 0x07D0) to dst through the proxy node. */
package com.tuya.sdk.bluetooth;

public class UpdateNetParamAction {

    public UpdateNetParamAction() {
    }

    public void execute(String mac, String appKey, MeshNetwork network, MeshNetwork sender, byte[] dst, MeshCallbacks.ActionCallback callback) {
        byte[] access = ByteUtils2.concat(new byte[]{(byte) 0xC7, (byte) 0xD0, 0x07}, new byte[0]);
        MeshMessageSender.write(mac, sender, sender.toPdu(SigMeshLocalManager.getInstance().getUnicastAddress(), dst, access, false), callback);
    }
}
