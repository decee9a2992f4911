/** Stand-in for the Tuya BLE module's data channel (characteristic 2b24): frames of a bound device go to the listener as hex. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.ble.api.DataChannelListener;

public class DataChannel {
    private DataChannelListener listener;
    private String devId;

    public void bindDevice(String address, String devId) {
        this.devId = devId;
    }

    public void setListener(DataChannelListener listener) {
        this.listener = listener;
    }

    public void onReceive(byte[] data) {
        DataChannelListener l = listener;
        if (l != null && devId != null) {
            l.onSuccess(HexUtils.bytesToHex(data));
        }
    }

    /** Forgets the device; the listener stays. */
    public void clear() {
        devId = null;
    }

    public void disconnect() {
        clear();
        listener = null;
    }
}
