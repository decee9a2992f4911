/** Stand-in for the Tuya mesh cloud service: node ids are handed out per mesh in order (answers on the main thread). */
package com.tuya.sdk.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SigMeshService {
    private static final Map<String, Integer> NEXT_NODE = new ConcurrentHashMap<>();

    /** Forgets the node ids handed out. */
    public static void reset() {
        NEXT_NODE.clear();
    }

    public void getSigMeshNodeId(String meshId, final int count, final Business.ResultListener<ArrayList<Integer>> listener) {
        final ArrayList<Integer> ids = new ArrayList<>();
        synchronized (NEXT_NODE) {
            int next = NEXT_NODE.getOrDefault(meshId, 2);
            for (int i = 0; i < count; i++) {
                ids.add(next++);
            }
            NEXT_NODE.put(meshId, next);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new BusinessResponse(true, ids, null, null), ids, "tuya.m.device.sig.mesh.node.alloc");
            }
        });
    }

    public void gwLocationUpdate(String devId) {
        L.d("SigMeshService", "location of " + devId + " updated");
    }
}
