/** Stand-in for the Tuya mesh library's sender bound to the provisioned node. */
package com.tuya.sdk.bluetooth;

public class MeshNodeMessageSender extends MeshMessageSender {
    public MeshNodeMessageSender(String mac, MeshCallbacks.ActionCallback callback, MeshNetwork network) {
        super(mac, callback, network);
    }
}
