/** Stand-in for the Tuya SDK's BLE plugin. */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleManager;

public interface ITuyaBlePlugin {
    ITuyaBleManager getTuyaBleManager();
}
