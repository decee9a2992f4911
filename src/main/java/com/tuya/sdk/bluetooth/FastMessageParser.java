/*
 * Turns a received access message into a fast-provisioning state. Only vendor opcodes whose
 * company bytes match a fixed pair are read, and two opcode values map to the set-address and
 * confirm-provision states; anything else returns null.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.VendorModelMessageStatus;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;

public class FastMessageParser {
    public static final String logTag = "SigMeshFastParseModel";

    public MeshMessageState parseAccessMessage(AccessMessage message) {
        byte[] accessPdu = message.getAccessPdu();
        // Keeps the top two bits of the first byte; for 195, (195 & 240) >> 6 = 192 >> 6 = 3, so
        // it is taken as a vendor opcode.
        int n11cmd = (accessPdu[0] & 240) >> 6;
        VendorModelMessageStatus state = null;
        if (n11cmd == 3) {
            // vendor opcode: company id follows the first byte
            byte[] andRemoveCompanyId = ByteUtils2.subBytes(accessPdu, 1, 2);
            if (!AesEcbDecryptor.bytesEqual(andRemoveCompanyId, new byte[]{-48, 7})) {
                return null;
            }
            int n21cmd = accessPdu[0] & 255;
            if (n21cmd == 195) {
                state = new FastSetAddressModelState(message, 131072004);
            } else if (n21cmd == 198) {
                state = new FastConfirmProvisionState(message, 131072004);
            }
        }
        return state;
    }
}
