/** Stand-in for the Tuya BLE module's pending work of one device: starting a connect task by id, and dp reports waiting for another try. */
package com.tuya.sdk.bluetooth;

public class ConnectTaskStarter {
    private String pendingKey;

    public void start(String devId) {
        TuyaBleConnectManager.getInstance().addConnectTask2("[\"" + devId + "\"]");
    }

    public void bind(String virtualId, String realId) {
        this.pendingKey = virtualId;
    }

    public String getPendingKey() {
        return pendingKey;
    }

    /** Keeps a report the cloud did not take; it goes with the device's next cache upload. */
    public void retry(int dpsTime, String dps) {
        if (pendingKey != null) {
            BleCacheUploader.upload(pendingKey, dps, false);
        }
    }

    public void clearPending() {
        if (pendingKey != null) {
            BleCacheUploader.uploadCache(pendingKey, false);
        }
        pendingKey = null;
    }
}
