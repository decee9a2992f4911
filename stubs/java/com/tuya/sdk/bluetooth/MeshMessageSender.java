/** Stand-in for the Tuya mesh library's message sender: writes PDUs to the proxy node through the shared BluetoothClient. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.sigmesh.bean.ControlMessage;

import java.util.ArrayList;
import java.util.List;

public class MeshMessageSender {
    protected final String mac;
    protected final MeshCallbacks.ActionCallback callback;
    protected final MeshNetwork network;
    private final List<byte[]> queued = new ArrayList<>();

    public MeshMessageSender(String mac, MeshCallbacks.ActionCallback callback, MeshNetwork network) {
        this.mac = mac;
        this.callback = callback;
        this.network = network;
    }

    public void send(ControlMessage message) {
        queued.add(network.toPdu(message.getSrc(), message.getDst(), message.getPdu(), true));
    }

    public void flush() {
        for (byte[] pdu : queued) {
            write(mac, network, pdu, callback);
        }
        queued.clear();
    }

    static void write(String mac, MeshNetwork network, byte[] pdu, final MeshCallbacks.ActionCallback callback) {
        MeshConfigProvider c = network.getConfig();
        BluetoothClientHolder.getInstance().getClient().write(mac, c.proxyService, c.proxyDataIn, pdu, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(String.valueOf(code), "write failed");
                }
            }
        });
    }
}
