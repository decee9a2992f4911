/** Stand-in for the Tuya SDK's generic BLE operator API (implemented by com.tuya.sdk.bluetooth.TuyaBleOperator). */
package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public interface ITuyaBleOperator {
    boolean openBluetooth();

    boolean closeBluetooth();

    boolean isBleSupported();

    boolean isBluetoothOpened();

    int getBondState(String address);

    void connectBleDevice(String address, LeConnectResponse response);

    void disconnectBleDevice(String address);

    void registerBleConnectStatus(String address, LeConnectStatusResponse response);

    void unregisterBleConnectStatus(String address);

    void readBluetoothRssi(String address, BleRssiListener listener);

    void startLeScan(int timeout, ScanType scanType, TyBleScanResponse response);

    void stopLeScan();

    void clearLeCache();

    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);
}
