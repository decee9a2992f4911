/** Stand-in for the Tuya mesh library's node callback: control messages for the node, and the hook that turns an address into bytes to answer with (null: no answer). */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.sigmesh.bean.ControlMessage;

public interface MeshNodeCallback {
    void onMessage(ControlMessage message);

    byte[] processBytes(byte[] input);
}
