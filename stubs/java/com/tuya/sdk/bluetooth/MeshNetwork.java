/**
 * Stand-in for the Tuya mesh library's network: the stand-in keeps mesh PDUs unencrypted. A proxy
 * PDU is type (0 network), source (2), destination (2), then either 0x00 and a control PDU or an
 * access PDU.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;

import java.util.Arrays;

public class MeshNetwork extends MeshNetworkImpl {
    private final MeshConfigProvider config;

    public MeshNetwork(MeshConfigProvider config) {
        this.config = config;
    }

    public MeshConfigProvider getConfig() {
        return config;
    }

    public void initialize(NetworkKey networkKey, ProvisionedMeshNode node, byte[] ivIndex, byte[] appKey) {
    }

    public Message parseMessage(byte[] pdu) {
        if (pdu == null || pdu.length < 6) {
            throw new ExtendedInvalidCipherTextException("PDU too short", "network");
        }
        byte[] src = Arrays.copyOfRange(pdu, 1, 3);
        byte[] dst = Arrays.copyOfRange(pdu, 3, 5);
        if (pdu[5] == 0x00) {
            ControlMessage control = new ControlMessage(src, dst, Arrays.copyOfRange(pdu, 6, pdu.length));
            if (nodeCallback != null) {
                nodeCallback.onMessage(control);
            }
            return control;
        }
        return new AccessMessage(src, dst, Arrays.copyOfRange(pdu, 5, pdu.length));
    }

    /** The acknowledgement of a control message: back to its source. */
    public ControlMessage processMessage(ControlMessage message) {
        return new ControlMessage(message.getDst(), message.getSrc(), message.getPdu());
    }

    /** The proxy PDU of a message (see the class comment). */
    public byte[] toPdu(byte[] src, byte[] dst, byte[] body, boolean control) {
        byte[] head = ByteUtils2.concat(new byte[]{0}, ByteUtils2.concat(src, dst));
        return ByteUtils2.concat(head, control ? ByteUtils2.concat(new byte[]{0}, body) : body);
    }
}
