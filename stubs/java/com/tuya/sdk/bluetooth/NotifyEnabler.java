/** Stand-in for the Tuya mesh notify setup: subscribes to the proxy output characteristic; every PDU there goes to onUnSecretNotify. */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;

import java.util.UUID;

public class NotifyEnabler {
    public static final String TYPE_DEVICE_MAC = "device_mac";

    public interface NotifyCallback {
        void onSuccess();

        void onFailure(String code, String error);

        void onEnableSuccess(String type);

        void onUnSecretNotify(byte[] pdu);
    }

    private final String mac;
    private final NotifyCallback callback;

    public NotifyEnabler(String mac, NotifyCallback callback) {
        this.mac = mac;
        this.callback = callback;
    }

    public void start() {
        MeshConfigProvider c = MeshConfigProvider.getInstance();
        BluetoothClientHolder.getInstance().getClient().notify(mac, c.proxyService, c.proxyDataOut, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                callback.onUnSecretNotify(value);
            }

            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    callback.onSuccess();
                    callback.onEnableSuccess(TYPE_DEVICE_MAC);
                } else {
                    callback.onFailure(String.valueOf(code), "notify failed");
                }
            }
        });
    }
}
