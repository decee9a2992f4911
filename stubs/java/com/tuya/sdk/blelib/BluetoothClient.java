/**
 * Stand-in for the Tuya BLE library's BluetoothClient: the radio. No Android Bluetooth is used.
 * What answers at an address is a Peer that the robot side places with setPeer; a connect reaches
 * it (or fails with code -1 when nothing is there), writes go to it, and it sends notifications
 * back through notifyFromPeer. Every callback is delivered later on the main thread, as a radio
 * would. Link status listeners get 16 on connect and 32 on disconnect; getConnectStatus gives 2
 * while connected and 0 otherwise.
 */
package com.tuya.sdk.blelib;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.listener.BluetoothStateListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    /** A device in range, as the robot side models it. */
    public interface Peer {
        /** The GATT profile offered on connect, or null to refuse the connection. */
        BleGattProfile onConnect(String address);

        /** Takes one written frame; the result is the write's response code (0 success). */
        int onWrite(String address, UUID service, UUID character, byte[] value);

        void onDisconnect(String address);

        int getRssi();
    }

    private static final Map<String, Peer> PEERS = new ConcurrentHashMap<>();
    private static final List<BluetoothStateListener> STATE_LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();
    private final Map<String, BleGattProfile> profiles = new ConcurrentHashMap<>();

    public BluetoothClient(Context context) {
    }

    public static void setPeer(String address, Peer peer) {
        if (peer == null) {
            PEERS.remove(key(address));
        } else {
            PEERS.put(key(address), peer);
        }
    }

    /** Nothing in range any more (a new test's robot side). */
    public static void reset() {
        PEERS.clear();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Turns the adapter on or off; listeners hear the change and links drop when it goes off. */
    public static void setEnabled(boolean on) {
        if (enabled == on) {
            return;
        }
        enabled = on;
        for (BluetoothStateListener l : STATE_LISTENERS) {
            l.onBluetoothStateChanged(on);
        }
    }

    /**
     * The options argument is ignored in this stub, so a connect is one attempt with no timeout or
     * retry, unlike the library, where the options set how often and how long a connect is tried.
     */
    public void connect(final String address, BleConnectOptions options, final BleConnectResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Peer peer = PEERS.get(key(address));
                BleGattProfile profile = enabled && peer != null ? peer.onConnect(address) : null;
                if (profile == null) {
                    response.onResponse(-1, null);
                    return;
                }
                profiles.put(key(address), profile);
                connected.add(key(address));
                fireStatus(address, STATUS_CONNECTED);
                response.onResponse(0, profile);
            }
        });
    }

    public void discoveryServices(final String address, final BleConnectResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BleGattProfile profile = profiles.get(key(address));
                response.onResponse(connected.contains(key(address)) && profile != null ? 0 : -1, profile);
            }
        });
    }

    public int getConnectStatus(String address) {
        return connected.contains(key(address)) ? 2 : 0;
    }

    public void notify(final String address, final UUID service, final UUID character, final BleNotifyResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected.contains(key(address))) {
                    response.onResponse(-1);
                    return;
                }
                notifyResponses.put(key(address) + service + character, response);
                response.onResponse(0);
            }
        });
    }

    /** Called by a Peer to send a notification on a subscribed characteristic. */
    public void notifyFromPeer(final String address, final UUID service, final UUID character, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BleNotifyResponse r = notifyResponses.get(key(address) + service + character);
                if (r != null && connected.contains(key(address))) {
                    r.onNotify(service, character, value);
                }
            }
        });
    }

    public void write(final String address, final UUID service, final UUID character, final byte[] value, final BleWriteResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Peer peer = PEERS.get(key(address));
                int code = connected.contains(key(address)) && peer != null ? peer.onWrite(address, service, character, value) : -1;
                if (response != null) {
                    response.onResponse(code);
                }
            }
        });
    }

    /**
     * In this stub this is the same as write, so the peer's code reaches the callback; a real
     * write without response gets no answer from the device.
     */
    public void writeNoRsp(String address, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(address, service, character, value, response);
    }

    public void readRssi(final String address, final BleReadRssiResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Peer peer = PEERS.get(key(address));
                if (connected.contains(key(address)) && peer != null) {
                    response.onResponse(0, peer.getRssi());
                } else {
                    response.onResponse(-1, null);
                }
            }
        });
    }

    public void disconnect(String address) {
        if (address == null || !connected.remove(key(address))) {
            return;
        }
        Peer peer = PEERS.get(key(address));
        if (peer != null) {
            peer.onDisconnect(address);
        }
        dropNotifies(address);
        final String a = address;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fireStatus(a, STATUS_DISCONNECTED);
            }
        });
    }

    /** Drops the link without telling the status listeners. */
    public void onlyDisconnect(String address) {
        if (address == null || !connected.remove(key(address))) {
            return;
        }
        Peer peer = PEERS.get(key(address));
        if (peer != null) {
            peer.onDisconnect(address);
        }
        dropNotifies(address);
    }

    /** Forgets the cached GATT profile; the next connect asks the peer again. */
    public void refreshCache(String address) {
        if (address != null) {
            profiles.remove(key(address));
        }
    }

    public void registerConnectStatusListener(String address, BleConnectStatusListener listener) {
        if (address == null || listener == null) {
            return;
        }
        List<BleConnectStatusListener> list = statusListeners.computeIfAbsent(key(address), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String address, BleConnectStatusListener listener) {
        if (address == null) {
            return;
        }
        List<BleConnectStatusListener> list = statusListeners.get(key(address));
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null && !STATE_LISTENERS.contains(listener)) {
            STATE_LISTENERS.add(listener);
        }
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        STATE_LISTENERS.remove(listener);
    }

    /** System scans with a PendingIntent go to the Android scanner, which this stand-in does not have. */
    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
    }

    public void stopScan(PendingIntent callbackIntent) {
    }

    private void fireStatus(String address, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(key(address));
        if (list != null) {
            for (BleConnectStatusListener l : list) {
                l.onConnectStatusChanged(address, status);
            }
        }
    }

    private void dropNotifies(String address) {
        String prefix = key(address);
        for (String k : notifyResponses.keySet()) {
            if (k.startsWith(prefix)) {
                notifyResponses.remove(k);
            }
        }
    }

    private static String key(String address) {
        return address == null ? "" : address.toUpperCase();
    }
}
