/** Stand-in for the Tuya BLE library's characteristic write callback (code 0 success). */
package com.tuya.sdk.blelib.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
