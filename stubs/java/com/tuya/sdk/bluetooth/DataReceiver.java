/** Stand-in for the Tuya BLE module's frame reassembly contract (BaseFrameReceiver, V1PlusFrameReceiver). */
package com.tuya.sdk.bluetooth;

public interface DataReceiver {
    byte[] createHandshake();

    byte[] parseDataReceived(byte[] data);
}
