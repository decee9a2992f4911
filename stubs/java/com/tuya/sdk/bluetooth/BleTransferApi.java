/** Stand-in for the Tuya BLE module's transport side of a controller, used by its request queue. */
package com.tuya.sdk.bluetooth;

import java.util.UUID;

public interface BleTransferApi {
    /** Writes one frame; false when nothing could be sent (no result will follow). */
    boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] data);

    boolean writeFrameNoResponse(UUID serviceUuid, UUID characterUuid, byte[] data);

    void logState();

    void resetDpReporter();
}
