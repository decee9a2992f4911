/** Stand-in for the Tuya Smart SDK's TuyaHomeSdk entry (public API; state lives in standin.Cloud). */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.home.sdk.api.ITuyaActivatorInstance;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaTimer;

import standin.Cloud;
import com.tuya.sdk.bluetooth.TuyaWifiBleDevice;

public class TuyaHomeSdk {
    private static Application application;

    /**
     * The stub only keeps the application for getApplication; the SDK's init also sets up the SDK
     * itself.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static ITuyaUser getUserInstance() {
        return Cloud.get();
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return Cloud.get();
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return Cloud.get().home(homeId);
    }

    public static ITuyaActivatorInstance getActivatorInstance() {
        return Cloud.get();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return new TuyaWifiBleDevice(devId, null);
    }

    public static ITuyaOta newOTAInstance(String devId) {
        return Cloud.get().ota(devId);
    }

    public static ITuyaTimer getTimerManagerInstance() {
        return Cloud.get();
    }

    public static ITuyaSweeper getSweeperInstance() {
        return Cloud.get();
    }

    public static ITuyaSmartRequest getRequestInstance() {
        return Cloud.get();
    }

    public static ITuyaSingleTransfer getTransferInstance() {
        return Cloud.get().transfer();
    }

    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        return Cloud.get();
    }

    public static ITuyaPush getPushInstance() {
        return Cloud.get();
    }

    public static com.tuya.smart.sdk.api.ITuyaMessage getMessageInstance() {
        return Cloud.get().messages();
    }

    public static ITuyaFeedback getTuyaFeekback() {
        return Cloud.get();
    }
}
