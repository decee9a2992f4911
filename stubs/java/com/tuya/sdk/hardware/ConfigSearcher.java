/** Stand-in for the Tuya SDK's pairing-token search: asks the cloud every 2 s which devices activated with the token and reports the first online one. */
package com.tuya.sdk.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.bluetooth.DeviceApiBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.interior.device.bean.GwDevResp;

public class ConfigSearcher {
    public static final long POLL_MS = 2000;
    private final String token;
    private final ICheckDevActiveStatusByTokenListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DeviceApiBusiness api = new DeviceApiBusiness();
    private final ConfigSession session = new ConfigSession();
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            api.listDeviceToken(token, new Business.ResultListener<ConfigDevResp>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ConfigDevResp result, String apiName) {
                    next();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ConfigDevResp result, String apiName) {
                    if (!running) {
                        return;
                    }
                    if (result != null && result.getSuccessDevices() != null && !result.getSuccessDevices().isEmpty()) {
                        listener.onFind(result.getSuccessDevices());
                        for (GwDevResp gw : result.getSuccessDevices()) {
                            if (gw.isOnline) {
                                running = false;
                                listener.onDevOnline(gw);
                                return;
                            }
                        }
                    }
                    next();
                }
            });
        }
    };

    public ConfigSearcher(Context context, String token, ICheckDevActiveStatusByTokenListener listener) {
        this.token = token;
        this.listener = listener;
    }

    private void next() {
        if (running) {
            handler.postDelayed(poll, POLL_MS);
        }
    }

    public void startSearch() {
        running = true;
        handler.post(poll);
    }

    public ConfigSession getSession() {
        return session;
    }

    public void onDestroy() {
        running = false;
        handler.removeCallbacks(poll);
    }
}
