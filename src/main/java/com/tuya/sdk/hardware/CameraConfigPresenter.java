/*
 * Runs QR-code activation of a camera. createQRCode packs the Wi-Fi credentials and token into a
 * JSON string for the listener, and start launches the ConfigSearcher and arms a main-looper
 * timeout. The searcher calls back into this class, since it is built with this as its listener;
 * onDevOnline, onFindErrorList and the timeout message each end in stop, which tears everything
 * down through onDestroy. The ConfigSession taken from the searcher holds the start time and the
 * reported flags, so the success and timeout events are each logged at most once per session.
 */
package com.tuya.sdk.hardware;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresApi(api = 3)
public class CameraConfigPresenter extends BasePresenter implements ICheckDevActiveStatusByTokenListener, ITuyaCameraDevActivator {

    public static final String TAG = "TuyaCameraConfigImpl";
    /**
     * The message code for the timeout; onDestroy removes pending messages with this code so the
     * timeout cannot fire after teardown.
     */
    public static final int MSG_TIMEOUT = 1;
    public final String ssid;
    public final String password;

    public final String token;
    public final long timeOut;
    public final ITuyaSmartCameraActivatorListener listener;
    public final ConfigSearcher searcher;
    /**
     * May be null, so every event call checks it first.
     */
    public ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);
    /**
     * Re-read from the searcher at start and at each outcome, and set back to null in onDestroy.
     */
    public ConfigSession session = null;

    /**
     * Copies the builder values and creates the searcher, but no search begins until start is
     * called.
     */
    public CameraConfigPresenter(TuyaCameraActivatorBuilder builder) {
        token = builder.getToken();
        timeOut = builder.getTimeOut();
        listener = builder.getListener();
        ssid = builder.getSsid();
        password = builder.getPassword();

        searcher = new ConfigSearcher(TuyaSdk.getApplication(), token, this);
    }


    /**
     * The candidate list is ignored; only the online, error and timeout outcomes act.
     */
    @Override
    public void onFind(List<GwDevResp> list) {
    }

    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        L.d(TAG, "onDevOnline id: " + gwDevResp.getGwId());
        // If the device plugin is missing, the listener gets neither success nor error, but stop
        // below still ends the search and the timeout.
        ITuyaDevicePlugin devPlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devPlugin != null) {
            devPlugin.getDataInstance().queryDev(gwDevResp.getGwId(), new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean device) {
                    if (listener != null) {
                        listener.onActiveSuccess(device);
                        session = searcher.getSession();
                        // The reported flag keeps the success event from being sent twice for one
                        // session.
                        if (session != null && !session.isSuccessReported()) {
                            session.setSuccessReported(true);
                            session.setEndTime(System.currentTimeMillis());
                            session.getSuccessEventData().put("token", token);
                            session.getSuccessEventData().put("type", "wifi_config_rq_code");
                            // Duration in whole seconds, truncated by integer division: a start of
                            // 10,000 ms and an end of 25,500 ms give "15".
                            session.getSuccessEventData().put("time", "" + (session.getEndTime() - session.getStartTime()) / 1000L);
                            session.getSuccessEventData().put("currentTime", "" + System.currentTimeMillis());
                            if (logPlugin != null) {
                                logPlugin.event("3c99d3ab3debaf41d896296b490d2a85", session.getSuccessEventData());
                            }
                        }
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    if (listener != null) {
                        listener.onError(s, s1);
                    }
                }
            });
        }

        // Runs whether or not the plugin was found, cancelling the timeout and destroying the
        // searcher.
        stop();
    }

    @Override
    public void createQRCode() {
        L.d(TAG, "createQRCode");
        String s = ssid;
        String p = password;

        // Escape backslashes and quotes so the values fit into the JSON payload
        if (ssid.contains("\\")) {
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of each quote is not doubled again. For example, a"b\ becomes a"b\\ and then a\"b\\.
            s = s.replaceAll("\\\\", "\\\\\\\\");
        }
        if (password.contains("\\")) {
            p = p.replaceAll("\\\\", "\\\\\\\\");
        }
        if (ssid.contains("\"")) {
            s = s.replaceAll("\"", "\\\\\"");
        }
        if (password.contains("\"")) {
            p = p.replaceAll("\"", "\\\\\"");
        }
        // This local shadows the ssid field and holds the whole payload, for example
        // {"p":"pw","s":"home","t":"tok"}.
        String ssid = "{\"p\":\"" + p + "\",\"s\":\"" + s + "\",\"t\":\"" + token + "\"}";

        if (listener != null) {
            listener.onQRCodeSuccess(ssid);
        }
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy");

        super.onDestroy();
        // Removing the queued timeout here means a stop caused by success or error leaves no late
        // timeout error behind.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
        if (searcher != null) {
            searcher.onDestroy();
        }
        session = null;
    }

    @Override
    public void start() {
        L.d(TAG, "config start");
        searcher.startSearch();
        // timeOut is in milliseconds. The handler uses the main looper, so the timeout callback
        // runs on the main thread.
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut);
        if (logPlugin != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("token", token);
            data.put("type", "wifi_config_rq_code");
            logPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", data);
        }
        session = searcher.getSession();
        if (session != null) {
            // This start time is the baseline for the duration in the success event.
            session.setStartTime(System.currentTimeMillis());
        }
    }


    @Override
    public void stop() {
        L.d(TAG, "stop");
        // stop and onDestroy do the same teardown, so every outcome path ends the same way.
        onDestroy();
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errList) {
        L.d(TAG, "onFindErrorList");
        // A null or empty error list is ignored and the search continues. Otherwise the list is
        // sent as JSON with code "1007".
        if (listener != null && errList != null && errList.size() > 0) {
            listener.onError("1007", JSONObject.toJSONString(errList));
            stop();
        }
    }


    public Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                // Teardown runs before the "1006" error is reported to the listener.
                stop();
                if (listener != null) {
                    listener.onError("1006", "time out");
                    session = searcher.getSession();
                    if (session != null && !session.isTimeoutReported()) {
                        session.setTimeoutReported(true);
                        session.getTimeoutEventData().put("type", "wifi_config_rq_code");
                        session.getTimeoutEventData().put("token", token);
                        session.getTimeoutEventData().put("currentTime", "" + System.currentTimeMillis());
                        if (logPlugin != null) {
                            logPlugin.event("f22f53893cedc95aa34844b792f341ba", session.getTimeoutEventData());
                        }
                    }
                }
            }
            // Returning false tells Handler the message was not consumed by this callback, so
            // Handler's own handleMessage also runs.
            return false;
        }
    });
}
