/** Stand-in for the Tuya SIG-mesh library's vendor model status: the access message and the vendor model id (company 0x07D0). */
package com.tuya.sdk.sigmesh.provisioner;

import com.tuya.sdk.bluetooth.MeshMessageState;
import com.tuya.sdk.sigmesh.bean.AccessMessage;

public class VendorModelMessageStatus extends MeshMessageState {
    protected final byte[] parameters;
    private final int modelId;

    public VendorModelMessageStatus(AccessMessage message, int modelId) {
        super(message.getSrc(), message.getDst());
        byte[] pdu = message.getAccessPdu();
        this.parameters = pdu.length > 3 ? java.util.Arrays.copyOfRange(pdu, 3, pdu.length) : new byte[0];
        this.modelId = modelId;
    }

    public int getModelId() {
        return modelId;
    }
}
