/** Stand-in for the Tuya mesh library's access message decoder (the fast-provision states, through FastMessageParser). */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.AccessMessage;

public class AccessMessageConverter {
    private final FastMessageParser parser = new FastMessageParser();

    public MeshMessage parseAccessMessage(AccessMessage message) {
        return parser.parseAccessMessage(message);
    }
}
