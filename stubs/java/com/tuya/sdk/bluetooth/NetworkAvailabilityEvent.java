/** Stand-in for the Tuya mesh event: the cloud link went up or down. */
package com.tuya.sdk.bluetooth;

public class NetworkAvailabilityEvent {
    private boolean serverConnected;

    public boolean isServerConnected() {
        return serverConnected;
    }
}
