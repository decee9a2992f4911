/**
 * Stand-in for the Tuya BLE module's controller contract, as TuyaBleConnectManager drives it:
 * setTargetInfo, then connect; state, dps, data, OTA and release. Implemented by AbsBleController
 * (V1, V1+, V2 control), WifiV1Controller and WifiV2Controller (Wi-Fi provisioning over BLE).
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface BleControlApi {
    String getDevId();

    String getDevName();

    int getDeviceType();

    void setTargetInfo(boolean directly, boolean force, String address, int deviceType, String loginKey, String devId,
                       String uuid, String productId, String name, boolean isBind, boolean isShare, Map<String, Object> params);

    void addConnectListener(BleDeviceReporter listener);

    void connect();

    void disconnect();

    void stopConfig();

    void release();

    boolean isConfiguring();

    /** Connected and paired for control. A controller that only provisions Wi-Fi never is. */
    default boolean isConnected() {
        return false;
    }

    long getLastActiveTime();

    void publishDps(String devId, String dps, IResultCallback callback);

    void unbind(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void startUpgrade(String filePath, int type, String version, OnBleUpgradeListener listener);

    void startDataChannel(DataChannelListener listener);

    /** No controller keeps a data channel open that needs closing. */
    default void stopDataChannel() {
    }

    /** Answers later through the listener; the result is always 0. */
    int readRssi(BleRssiListener listener);

    void addDpListener(BleNotifyListener listener);

    void removeDpListener(BleNotifyListener listener);

    BLEDpResponseBean getDpResponse();

    void addDataTransferListener(OnBleDataTransferListener listener);

    void removeDataTransferListener(OnBleDataTransferListener listener);

    void sendData(byte[] data, IResultCallback callback);

    /** For logs: the controller kind and its device id. */
    default String getTag() {
        return getClass().getSimpleName() + ":" + getDevId();
    }

    default boolean isDataChannelSupported() {
        return false;
    }

    default void stopRssiMonitor() {
    }
}
