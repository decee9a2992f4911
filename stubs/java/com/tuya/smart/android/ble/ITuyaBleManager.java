/** Stand-in for the Tuya SDK's BLE manager API (implemented by com.tuya.sdk.bluetooth.BleManagerImpl). */
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

public interface ITuyaBleManager {
    void addScanLinkTaskIds(String linkId);

    void connectBleDevice(List<BleConnectBuilder> connectBuilders);

    void disconnectLinkedIds(List<String> linkedIdList);

    int getConfigDeviceFlag(String devId);

    String getDeviceAllDps(String devId);

    boolean isBleLocalOnline(String devId);

    void notifyNoneForScan();

    void postDataChannel(String devId, String hexData, DataChannelListener dataChannelListener);

    void publishTransferData(String devId, byte[] bytes, IResultCallback callback);

    void readBleRssi(String devId, BleRssiListener listener);

    void registerBusinessLog(BleLogCallback callback);

    void unregisterBusinessLog(BleLogCallback callback);

    void registerDeviceConnectStatus(String devId, BleConnectStatusListener listener);

    void unregisterDevcieConnectStatus(String devId);

    void registerTransferListener(String devId, OnBleDataTransferListener listener);

    void unregisterTransferListener(String devId, OnBleDataTransferListener listener);

    String scanFilter(byte[] scanRecord, String address, String deviceName);

    void startBleConfig(long linkedId, String devId, Map<String, Object> data, ITuyaBleConfigListener listener);

    void stopBleConfig(String devId);

    void startBleOta(String devId, int otaType, String version, String file, OnBleUpgradeListener listener);

    void cancelBleOta(String devId);
}
