/**
 * Stand-in for the Tuya SIG-mesh library's fast-provision set-address reply (opcode 0xC3). Parameters:
 * 2-byte mesh address, 2-byte product identifier, 2-byte version, then the product key bytes.
 */
package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;

import java.util.Arrays;

public class FastSetAddressModelState extends VendorModelMessageStatus {
    public FastSetAddressModelState(AccessMessage message, int modelId) {
        super(message, modelId);
    }

    private int u16(int at) {
        return parameters.length >= at + 2 ? ((parameters[at] & 0xff) << 8) | (parameters[at + 1] & 0xff) : 0;
    }

    public int getMeshAddress() {
        return u16(0);
    }

    public int getProductIdentifier() {
        return u16(2);
    }

    public int getVersion() {
        return u16(4);
    }

    public byte[] getProductKey() {
        return parameters.length > 6 ? Arrays.copyOfRange(parameters, 6, parameters.length) : new byte[0];
    }
}
