/** Stand-in for the Tuya BLE library's notify subscription and incoming notifications callback (code 0 success). */
package com.tuya.sdk.blelib.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
