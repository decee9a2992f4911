/** Stand-in for the Tuya mesh MTU request: the stand-in radio grants the requested MTU while the link is up. */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;

public class MtuConfigAction {
    public interface MtuCallback {
        void onMtuChanged(Integer mtu);

        void onFailure(String code, String error);
    }

    private final String mac;
    private final int mtu;
    private final MtuCallback callback;

    public MtuConfigAction(String mac, int mtu, MtuCallback callback) {
        this.mac = mac;
        this.mtu = mtu;
        this.callback = callback;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (BluetoothClientHolder.getInstance().getClient().getConnectStatus(mac) == 2) {
                    callback.onMtuChanged(mtu);
                } else {
                    callback.onFailure("20020", "not connected");
                }
            }
        });
    }
}
