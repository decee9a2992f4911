/** Stand-in for the Tuya SDK's local scene command to a gateway: every listed node takes the scene (answer on the main thread). */
package com.tuya.sdk.scenelib;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.scene.bean.LocalSceneResultBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneCommander {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int taskCount;

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void sendCommand(SceneIdBean sceneId, String gwId, List<String> nodeIds, int mode, final ITuyaResultCallback<LocalSceneResultBean> callback) {
        final List<String> ok = nodeIds == null ? new ArrayList<String>() : new ArrayList<>(nodeIds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new LocalSceneResultBean(ok, new ArrayList<String>(), new HashMap<String, Integer>()));
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
