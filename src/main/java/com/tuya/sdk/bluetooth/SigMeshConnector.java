/*
 * Connects to one searched mesh device over the shared Bluetooth client and reports progress to a
 * BatchActivatorCallback. startLogin stores the device and runs doConnect, which registers a
 * status listener. It then either reports an existing connection at once or starts a connect whose
 * response carries the discovered services. The connected flag makes onStep and onConnected fire
 * once per transition and turns a later drop into an error. stopLogin clears the same handler that
 * reconnect schedules on, so it also cancels a reconnect still waiting.
 */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public class SigMeshConnector {
    public static final String logTag = "ConnectSigMesh";
    public SearchDeviceBean deviceBean;
    public BatchActivatorCallback resultCallback;
    /**
     * Guards against repeating onConnected and decides whether a status change counts as a dropped
     * link.
     */
    public boolean connected = false;
    /**
     * True only for connects started by reconnect; it adds one connect retry and is passed to
     * onConnected.
     */
    public boolean retryConnect;
    public BluetoothClient bluetoothClient;
    public BleConnectStatusListener statusListener;
    public Handler handler;

    public SigMeshConnector(BatchActivatorCallback callback) {
        bluetoothClient = BluetoothClientHolder.getInstance().getClient();
        resultCallback = callback;
        handler = new Handler(Looper.getMainLooper());
    }

    private void doConnect() {
        connected = false;
        // A new listener per attempt; reconnect unregisters the previous one first, since
        // unregisterListener only reaches the latest.
        statusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                Logger.d(logTag, "onConnectStatusChanged: " + mac + " status: " + status);
                if (status == 16) {
                    //已连接
                    Logger.i(logTag, "connect onSuccess");
                    if (!connected) {
                        resultCallback.onStep(deviceBean, "20018");
                        resultCallback.onConnected(deviceBean, retryConnect);
                    }

                    connected = true;
                } else {
                    // Only a link that had been connected is reported as error 210035; failures
                    // before that are left to the connect response.
                    if (connected) {
                        Logger.d(logTag, "unknow error connect break off");
                        resultCallback.onError(deviceBean, "210035", "connect break off");

                    }
                    connected = false;
                }
            }
        };
        int retry = retryConnect ? 4 : 3;
        bluetoothClient.registerConnectStatusListener(deviceBean.getMacAdress(), statusListener);
        BleConnectOptions build = new BleConnectOptions.Builder()
                .setConnectRetry(retry)
                .setConnectTimeout(4000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(5000)
                .build();
        int connectStatus = BluetoothClientHolder.getInstance().getClient().getConnectStatus(deviceBean.getMacAdress().toUpperCase());
        // Already connected per the client: connect is not called, so onServicesDiscovered does
        // not come from this path.
        if (connectStatus == 2) {
            Logger.i(logTag, "already connect success just notify");
            if (!connected) {
                resultCallback.onStep(deviceBean, "20018");
                resultCallback.onConnected(deviceBean, retryConnect);
            }
            connected = true;
        } else {
            bluetoothClient.connect(deviceBean.getMacAdress(), build, new BleConnectResponse() {

                @Override
                public void onResponse(int code, BleGattProfile data) {
                    Logger.d(logTag, "connect response: " + code);
                    // A failed connect reports 20019 and drops the status listener, so later
                    // status changes of this attempt go unreported.
                    if (code != 0) {
                        resultCallback.onError(deviceBean, "20019", "connect fail " + code);
                        unregisterListener();
                    } else {
                        Logger.d(logTag, "service size: " + data.getServices().size());
                        resultCallback.onServicesDiscovered(data.getServices());
                    }
                }
            });
        }
    }

    /**
     * 刷新缓存
     */
    public void refreshCache() {
        // Does nothing until startLogin has set a device.
        if (deviceBean == null) {
            return;
        }
        Logger.d(logTag, "doRefreshCache");
        bluetoothClient.refreshCache(deviceBean.getMacAdress());
    }

    /**
     * 服务发现, 需要异步返回结果
     */
    public void discoverServices(final BleCallbacks.DiscoveryCallback callback) {
        // With no device set, the callback is never invoked, so callers waiting on it get no
        // answer.
        if (deviceBean == null) {
            return;
        }
        Logger.d(logTag, "doDiscoveryServices");
        bluetoothClient.discoveryServices(deviceBean.getMacAdress(), new BleConnectResponse() {

            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (callback != null) {
                    if (code != 0) {
                        Logger.d(logTag, "discoveryServices fail");
                        callback.onFailure(String.valueOf(code), "discoveryServices fail");
                    } else {
                        Logger.d(logTag, "discoveryServices success");
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 销毁连接相关资源
     */
    public void destroy() {
        Logger.i(logTag, "onDestroy");
        stopLogin();
    }


    public void unregisterListener() {
        // Does nothing before any attempt has registered a listener.
        if (deviceBean == null || statusListener == null) {
            return;
        }
        bluetoothClient.unregisterConnectStatusListener(deviceBean.getMacAdress(), statusListener);
    }

    /**
     * 重连
     */
    public void reconnect() {
        if (deviceBean == null) {
            Logger.d(logTag, "searchDeviceBean is null");
            resultCallback.onError(null, "20019", "searchDeviceBean is null");
            return;
        }
        retryConnect = true;
        connected = false;
        // Removed first so the disconnect below cannot raise the dropped-link error.
        unregisterListener();
        bluetoothClient.refreshCache(deviceBean.getMacAdress());
        // Disconnect after 500 ms and reconnect after 3000 ms; stopLogin removes both if it runs
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothClient.disconnect(deviceBean.getMacAdress());
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        }, 3000);

    }

    /**
     * 断开连接相关逻辑
     */
    public void stopLogin() {
        Logger.i(logTag, "stopLogin");
        handler.removeCallbacksAndMessages(null);
        connected = false;
        if (deviceBean != null) {
            Logger.i(logTag, "stopLogin mac: " + deviceBean.getMacAdress());
            unregisterListener();
            disconnectAndRefresh(deviceBean.getMacAdress());
        }
    }

    public void setResultCallback(BatchActivatorCallback callback) {
        // The status listener reads this field on each event, so a replacement also receives
        // events from a connection already in progress.
        this.resultCallback = callback;
    }

    private void disconnectAndRefresh(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        bluetoothClient.disconnect(mac);
        bluetoothClient.refreshCache(mac);
    }

    public void startLogin(SearchDeviceBean searchDeviceBean) {
        // Stored before the null check, so a null device also clears the previous one and later
        // calls become no-ops.
        this.deviceBean = searchDeviceBean;
        retryConnect = false;
        if (searchDeviceBean == null) {
            Logger.d(logTag, "searchDeviceBean is null");
            resultCallback.onError(null, "20019", "searchDeviceBean is null");
            return;
        }
        doConnect();
    }
}
