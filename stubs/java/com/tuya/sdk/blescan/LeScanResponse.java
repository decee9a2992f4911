/** Stand-in for the Tuya BLE scanner's scan callback. */
package com.tuya.sdk.blescan;

public interface LeScanResponse {
    void onScanStart();

    void onDeviceFounded(ScanLeBean bean);

    void onScanStop();

    void onScanCancel();
}
