/** Stand-in for the Tuya SDK's local scene preparation of the gateways (nothing to prepare in the stand-in: it reports the tasks at once, on the main thread). */
package com.tuya.sdk.scenelib;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneConfigurator {
    private final List<SceneTask> tasks;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SceneConfigurator(List<SceneTask> tasks) {
        this.tasks = new ArrayList<>(tasks);
    }

    public void start(final ITuyaZigBeeConfigLocalSceneCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLocalSceneConfigSuccess(tasks, new HashMap<String, Integer>());
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
