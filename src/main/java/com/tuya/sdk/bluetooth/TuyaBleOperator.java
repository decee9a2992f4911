/*
 * Stateless adapter that implements ITuyaBleOperator by forwarding each call to a shared helper.
 * BluetoothHelper handles adapter power, support, enabled state and bond state. The
 * NormalBleConnectManager singleton handles connect, disconnect and connection-status listeners,
 * keyed by the same device string. BleScanController runs callback-based scans, and the
 * BluetoothClientHolder client handles RSSI reads and PendingIntent-based scans.
 */
package com.tuya.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.NormalBleConnectManager;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blescan.utils.BluetoothHelper;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

/**
 * description : ble operator for bluetooth
 */
public class TuyaBleOperator implements ITuyaBleOperator {

    @Override
    public boolean closeBluetooth() {
        // Returns whatever BluetoothHelper reports; no state is kept here.
        return BluetoothHelper.closeBluetooth();
    }

    @Override
    public boolean openBluetooth() {
        return BluetoothHelper.openBluetooth();
    }

    @Override
    public void disconnectBleDevice(String s) {
        // The same string key must be used here as in connectBleDevice and the status registration
        // calls, since the manager tracks connections by it.
        NormalBleConnectManager.INSTANCE.disconnectBleDevice(s);
    }

    @Override
    public void connectBleDevice(String s, LeConnectResponse leConnectResponse) {
        NormalBleConnectManager.INSTANCE.connectBleDevice(s, leConnectResponse);
    }

    @Override
    public void registerBleConnectStatus(String s, LeConnectStatusResponse leConnectStatusResponse) {
        NormalBleConnectManager.INSTANCE.registerBleConnectStatus(s, leConnectStatusResponse);
    }

    @Override
    public void unregisterBleConnectStatus(String s) {
        NormalBleConnectManager.INSTANCE.unregisterBleConnectStatus(s);
    }

    @Override
    public void readBluetoothRssi(String s, BleRssiListener rssiListener) {
        // The client's numeric response code becomes a boolean, where 0 means success. For
        // example, code 0 with data -60 gives onResult(true, -60), and any other code gives false
        // with the data as received. A null listener drops the result.
        BluetoothClientHolder.getInstance().getClient().readRssi(s, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if (rssiListener != null) {
                    rssiListener.onResult(code == 0, data);
                }
            }
        });
    }

    @Override
    public boolean isBleSupported() {
        return BluetoothHelper.isBleSupported();
    }

    @Override
    public boolean isBluetoothOpened() {
        return BluetoothHelper.isBluetoothEnabled();
    }

    @Override
    public int getBondState(String s) {
        // The raw int bond state from BluetoothHelper is returned without mapping.
        return BluetoothHelper.getBondState(s);
    }

    @Override
    public void startLeScan(int i, ScanType scanType, TyBleScanResponse leScanResponse) {
        // The int argument and scan type are passed unchanged to the shared BleScanController
        // instance.
        BleScanController.getInstance().startScan(i, scanType, leScanResponse);
    }

    @Override
    public void stopLeScan() {
        BleScanController.getInstance().stopScan();
    }

    @Override
    public void clearLeCache() {
        // Two separate stores are cleared in order: the device scan cache first, then the scan
        // controller's unbound-device list.
        DeviceScanCache.INSTANCE.clearCache();
        BleScanController.getInstance().clearUnboundDevices();
    }

    @Override
    public void startScan(List<ScanFilter> list, ScanSettings scanSettings, PendingIntent pendingIntent) {
        // This is a system scan that delivers results through the PendingIntent rather than a
        // callback; stopScan below takes a PendingIntent to end it.
        BluetoothClientHolder.getInstance().getClient().startScan(list, scanSettings, pendingIntent);
    }

    @Override
    public void stopScan(PendingIntent pendingIntent) {
        BluetoothClientHolder.getInstance().getClient().stopScan(pendingIntent);
    }
}
