/*
 * Implements ITuyaBleManager mostly by forwarding each call to the TuyaBleManager.INSTANCE
 * singleton, so connection tasks, listeners and device status are held there and not in this
 * class, which has no fields. Raw advertising data enters through scanFilter, which asks
 * BindDeviceScanner to parse it and turns a recognized device into a JSON string through
 * generateScanDevData. Log callbacks go to BleLogger.instance, and the online check first looks
 * the device up in ModuleBusiness so that virtual devices bypass the radio state.
 */
package com.tuya.sdk.bluetooth;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleLogCallback;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class BleManagerImpl implements ITuyaBleManager {


    /**
     * Builds the scan-result JSON that scanFilter returns, with a fixed provider name and config
     * action, optional configType and productId keys, and a numeric flag packing three booleans.
     */
    public static String generateScanDevData(String id, String name, boolean isProductKey, String productId, int category, String uuid, String mac, boolean support5G, boolean isShare, boolean isBind) {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("providerName", BleConfigType.PROVIDER_SINGLE_BLE.getType());
        jsonObject.put("configAction", "action_config");
        // Only categories 100 and 200 map to a configType, so a device of any other category
        // yields JSON with no configType key at all.
        if (category == 100) {
            jsonObject.put("configType", BleConfigType.CONFIG_TYPE_SINGLE.getType());
        } else if (category == 200) {
            jsonObject.put("configType", BleConfigType.CONFIG_TYPE_WIFI.getType());
        }
        jsonObject.put("mac", mac);
        jsonObject.put("uuid", uuid);
        // productId is left out only when the device is both shared and bound, and included in the
        // other three combinations.
        if (!isShare || !isBind)
            jsonObject.put("productId", productId);

        String supportIsTst = support5G ? "1" : "0";
        String configFlagStr = isProductKey ? "1" : "0";
        String shareStr = isShare ? "1" : "0";
        // The three booleans form a binary string with share as the high bit, product key in the
        // middle and 5G as the low bit, so the flag is always 0 to 7; for example isShare true,
        // isProductKey false and support5G true give "101", which parses to 5.
        int configFlag = Integer.parseInt(shareStr + configFlagStr + supportIsTst, 2);
        jsonObject.put("flag", configFlag);

        return jsonObject.toJSONString();
    }

    @Override
    public void cancelBleOta(String devId) {

    }

    @Override
    public void addScanLinkTaskIds(String linkId) {
        TuyaBleManager.INSTANCE.addConnectTask(linkId);
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> connectBuilders) {
        TuyaBleManager.INSTANCE.connectBleDevice(connectBuilders);
    }

    @Override
    public void disconnectLinkedIds(List<String> linkedIdList) {
        TuyaBleManager.INSTANCE.disconnectLinkedIds(linkedIdList);
    }

    @Override
    public int getConfigDeviceFlag(String devId) {

        return TuyaBleManager.INSTANCE.getConfigFlag(devId);
    }

    @Override
    public String getDeviceAllDps(String devId) {
        return TuyaBleManager.INSTANCE.getAllDpsStatus(devId);
    }

    @Override
    public boolean isBleLocalOnline(String devId) {

        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isVirtual()) {
            return true;
        }
        int status = TuyaBleManager.INSTANCE.getBleDeviceStatus(devId);

        // Any status other than exactly 12 counts as offline, including when the device is unknown
        // to TuyaBleManager.
        return status == 12;
    }

    @Override
    public void notifyNoneForScan() {
        TuyaBleManager.INSTANCE.notifyNoneForScan();
    }

    @Override
    public void postDataChannel(String devId, String hexData, DataChannelListener dataChannelListener) {
        TuyaBleManager.INSTANCE.sendDataChannelCommand(devId, hexData, dataChannelListener);
    }

    @Override
    public void publishTransferData(String devId, byte[] bytes, IResultCallback iResultCallback) {
        TuyaBleManager.INSTANCE.publishTransferData(devId, bytes, iResultCallback);
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener bleRssiListener) {
        TuyaBleManager.INSTANCE.requestRssi(devId, bleRssiListener);
    }

    @Override
    public void registerBusinessLog(BleLogCallback bleLogCallback) {
        BleLogger.instance.setCallback(bleLogCallback);
    }

    @Override
    public void registerDeviceConnectStatus(String devId, BleConnectStatusListener bleConnectStatusListener) {
        TuyaBleManager.INSTANCE.addBleConnectStatsListener(devId, bleConnectStatusListener);
    }

    @Override
    public void registerTransferListener(String devId, OnBleDataTransferListener onBleDataTransferListener) {

        TuyaBleManager.INSTANCE.registerTransferListener(devId, onBleDataTransferListener);
    }

    @Override
    public String scanFilter(byte[] scanRecord, String address, String deviceName) {

        // The third argument to processScanResult is always passed as 0 here.
        BLEScanDevBean bleScanDevBean = BindDeviceScanner.getInstance().processScanResult(deviceName, address, 0, scanRecord);
        if (bleScanDevBean != null) {
            String devId = bleScanDevBean.devUuId;
            // The device UUID serves as both the id and the uuid field, and the name is always
            // sent as an empty string.
            return generateScanDevData(devId, "", bleScanDevBean.isProductKey, bleScanDevBean.productId, bleScanDevBean.category, bleScanDevBean.devUuId, bleScanDevBean.mac, bleScanDevBean.support5G, bleScanDevBean.isShare, bleScanDevBean.isBind);
        }
        return null;
    }

    @Override
    public void startBleConfig(long linkedId, String devId, Map<String, Object> data, ITuyaBleConfigListener iTuyaBleConfigListener) {
        TuyaBleManager.INSTANCE.configTuyaBleDevice(linkedId, devId, data, iTuyaBleConfigListener);
    }

    @Override
    public void startBleOta(String devId, int otaType, String version, String file, OnBleUpgradeListener onBleUpgradeListener) {


        TuyaBleManager.INSTANCE.deviceFirmwareUpgrade(devId, otaType, version, file, onBleUpgradeListener);
    }

    @Override
    public void stopBleConfig(String devId) {
        TuyaBleManager.INSTANCE.configCancel(devId);
    }

    @Override
    public void unregisterBusinessLog(BleLogCallback bleLogCallback) {
        // The passed callback is not compared with the registered one; the slot is set to null
        // whatever argument is given.
        BleLogger.instance.setCallback(null);
    }

    @Override
    public void unregisterDevcieConnectStatus(String devId) {
        TuyaBleManager.INSTANCE.removeBleConnectStatsListener(devId);
    }

    @Override
    public void unregisterTransferListener(String devId, OnBleDataTransferListener onBleDataTransferListener) {

        TuyaBleManager.INSTANCE.unregisterTransferListener(devId, onBleDataTransferListener);
    }
}
