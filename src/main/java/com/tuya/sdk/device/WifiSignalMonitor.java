/*
 * Watches one device's Wi-Fi signal. startSignalListening subscribes to MQ_203 messages and sends
 * a signal query, and the reply later arrives through onResult, which hands the value to the
 * listener. stopListening releases the query object, clears the listener and unsubscribes, after
 * which no values are delivered.
 */
package com.tuya.sdk.device;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_203_DataReceivedBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class WifiSignalMonitor implements IDeviceMqttProtocolListener<MQ_203_DataReceivedBean> {

    public WifiSignalListener listener;

    public final DeviceSignalApi signalQuery;

    public static final String DATA_KEY = "data";

    public static final String REQ_TYPE_KEY = "reqType";

    public static final String SIGNAL_QUERY_TYPE = "sigQry";

    public static final String NO_WIFI_ERROR_CODE = "20001";

    public String devId;

    public ITuyaDevicePlugin devicePlugin;


    public WifiSignalMonitor(String devId) {
        this.signalQuery = new DeviceSignalApi(TuyaSmartSdk.getApplication(), devId);
        this.devId = devId;
    }

    /**
     * The MQTT listener is registered before the Wi-Fi check, so it stays registered even when the
     * device is not cached or lacks Wi-Fi. stopListening must still be called in those cases.
     */
    public void startSignalListening(WifiSignalListener listener) {
        this.listener = listener;
        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().registerDeviceMqttListener(MQ_203_DataReceivedBean.class, this);
        }
        DeviceBean deviceBean = DeviceCacheManager.getInstance().getDev(devId);
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi()) {
            signalQuery.query("{\"reqType\": \"sigQry\"} ", new IResultCallback() {
                @Override
                public void onError(String i, String s) {
                    // Reads the field rather than the parameter, so an error that arrives after
                    // stopListening is dropped.
                    if (WifiSignalMonitor.this.listener != null) {
                        WifiSignalMonitor.this.listener.onError(i, s);
                    }
                }

                // Only the send succeeded here. The signal value arrives later as an MQ_203
                // message.
                @Override
                public void onSuccess() {

                }
            });
        } else {
            if (listener != null) {
                listener.onError(NO_WIFI_ERROR_CODE, "the device has no wifi capability");
            }
        }
    }

    public void stopListening() {
        this.signalQuery.onDestroy();
        this.listener = null;
        if (devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().unRegisterDeviceMqttListener(MQ_203_DataReceivedBean.class, this);
        }

    }


    @Override
    public void onResult(MQ_203_DataReceivedBean data) {
        // The data field must itself hold JSON text. For example, reqType sigQry with data
        // {"signal":-60} reports "-60". Any other reqType, or a reply without a signal, is
        // ignored.
        JSONObject jsonObject = JSON.parseObject(data.getData());
        String message = jsonObject.getString(DATA_KEY);
        String reqType = jsonObject.getString(REQ_TYPE_KEY);
        if (TextUtils.isEmpty(reqType)) {
            return;
        }
        if (reqType.equals(SIGNAL_QUERY_TYPE)) {
            Object obj = JSON.parseObject(message).get("signal");
            if (obj != null) {
                String signalValue = obj.toString();
                if (listener != null) {
                    listener.onSignalValueFind(signalValue);
                }
            }
        }
    }
}
