/** Stand-in for the Tuya SDK's network status event. */
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel {
    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
