/** Stand-in for the Tuya SIG-mesh library's fast-provision confirm reply (opcode 0xC6) from a device's new address. */
package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;

public class FastConfirmProvisionState extends VendorModelMessageStatus {
    public FastConfirmProvisionState(AccessMessage message, int modelId) {
        super(message, modelId);
    }

    public int getSrcAddress() {
        byte[] src = getSrc();
        return src == null || src.length < 2 ? 0 : ((src[0] & 0xff) << 8) | (src[1] & 0xff);
    }
}
