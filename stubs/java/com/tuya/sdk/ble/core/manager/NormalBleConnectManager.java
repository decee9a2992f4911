/** Stand-in for the Tuya BLE module's plain (non-Tuya) BLE connections, made through the shared BluetoothClient. */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum NormalBleConnectManager {
    INSTANCE;

    private final Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();

    public void connectBleDevice(String address, final LeConnectResponse response) {
        client().connect(address, new BleConnectOptions.Builder().setConnectRetry(2).setConnectTimeout(10000).build(),
                new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        if (response == null) {
                            return;
                        }
                        if (code == 0) {
                            response.onConnectSuccess();
                        } else {
                            response.onConnectFail(code);
                        }
                    }
                });
    }

    public void disconnectBleDevice(String address) {
        client().disconnect(address);
    }

    public void registerBleConnectStatus(String address, final LeConnectStatusResponse response) {
        unregisterBleConnectStatus(address);
        BleConnectStatusListener l = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                response.onConnectStatusChanged(mac, status == BluetoothClient.STATUS_CONNECTED);
            }
        };
        statusListeners.put(address, l);
        client().registerConnectStatusListener(address, l);
    }

    public void unregisterBleConnectStatus(String address) {
        BleConnectStatusListener l = statusListeners.remove(address);
        if (l != null) {
            client().unregisterConnectStatusListener(address, l);
        }
    }

    private static BluetoothClient client() {
        return BluetoothClientHolder.getInstance().getClient();
    }
}
