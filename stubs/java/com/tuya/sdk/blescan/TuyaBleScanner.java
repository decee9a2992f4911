/**
 * Stand-in for the Tuya BLE scanner. No Android scan is made: the robot side puts advertisements
 * in the air with advertise (and takes them away with stopAdvertising). A running request hears
 * every advertisement in the air when it starts (or is started again) and each new one while it runs, then stops after
 * its duration. Callbacks come on the main thread.
 */
package com.tuya.sdk.blescan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaBleScanner {
    private static final TuyaBleScanner INSTANCE = new TuyaBleScanner();
    private static final Map<String, ScanLeBean> ON_AIR = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ScanRequest> running = new CopyOnWriteArrayList<>();
    private final Map<ScanRequest, Runnable> stops = new ConcurrentHashMap<>();

    public static TuyaBleScanner newInstance(Context context) {
        return INSTANCE;
    }

    public static void advertise(final ScanLeBean bean) {
        ON_AIR.put(bean.address, bean);
        for (final ScanRequest r : INSTANCE.running) {
            INSTANCE.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (INSTANCE.running.contains(r)) {
                        r.getResponse().onDeviceFounded(bean);
                    }
                }
            });
        }
    }

    public static void stopAdvertising(String address) {
        ON_AIR.remove(address);
    }

    /** Empties the air and drops every request (a new test's radio); the requests hear nothing more. */
    public static void reset() {
        ON_AIR.clear();
        for (Runnable stop : INSTANCE.stops.values()) {
            INSTANCE.handler.removeCallbacks(stop);
        }
        INSTANCE.stops.clear();
        INSTANCE.running.clear();
    }

    public void addScanRequest(final ScanRequest request) {
        if (running.contains(request)) {
            removeStop(request);
        } else {
            running.add(request);
        }
        // a scan (re)started hears what is in the air again
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.getResponse().onScanStart();
                for (ScanLeBean bean : ON_AIR.values()) {
                    if (running.contains(request)) {
                        request.getResponse().onDeviceFounded(bean);
                    }
                }
            }
        });
        Runnable stop = new Runnable() {
            @Override
            public void run() {
                stops.remove(request);
                if (running.remove(request)) {
                    request.getResponse().onScanStop();
                }
            }
        };
        stops.put(request, stop);
        handler.postDelayed(stop, request.getDuration());
    }

    public void removeScanRequest(ScanRequest request) {
        removeStop(request);
        if (running.remove(request)) {
            request.getResponse().onScanCancel();
        }
    }

    private void removeStop(ScanRequest request) {
        Runnable stop = stops.remove(request);
        if (stop != null) {
            handler.removeCallbacks(stop);
        }
    }
}
