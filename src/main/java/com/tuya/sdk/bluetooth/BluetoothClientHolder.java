/*
 * Lazily creates one holder whose BluetoothClient is built from the SDK application context on
 * first request, so every caller shares that client.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.os.Build;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.smart.sdk.TuyaSdk;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BluetoothClientHolder {

    public static BluetoothClientHolder instance;

    public BluetoothClient getClient() {
        return client;
    }

    public BluetoothClient client = new BluetoothClient(TuyaSdk.getApplication());

    public static synchronized BluetoothClientHolder getInstance() {
        if (instance == null) {
            instance = new BluetoothClientHolder();
        }
        return instance;
    }

}
