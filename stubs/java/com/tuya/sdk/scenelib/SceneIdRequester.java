/** Stand-in for the Tuya SDK's scene id allocation in the cloud: each gateway gets group and scene ids in order (answers on the main thread). */
package com.tuya.sdk.scenelib;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneIdRequester {
    private static final Map<String, Integer> NEXT = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void requestSceneIds(List<String> gwIds, final Business.ResultListener<ArrayList<SceneIdBean>> listener) {
        final ArrayList<SceneIdBean> out = new ArrayList<>();
        for (String gwId : gwIds) {
            int n = NEXT.merge(gwId, 1, Integer::sum);
            SceneIdBean b = new SceneIdBean();
            b.gwId = gwId;
            b.gid = n;
            b.sid = n;
            out.add(b);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new BusinessResponse(true, out, null, null), out, "tuya.m.scene.id.alloc");
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
