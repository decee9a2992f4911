/** Stand-in for the Tuya SDK's local scene command to a gateway: the stand-in gateway (standin.Gateway) stores the scene on the listed nodes it has; an unreachable gateway gives onError (answer on the main thread). */
package com.tuya.sdk.scenelib;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.scene.bean.LocalSceneResultBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public class SceneCommander {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public void setTaskCount(int taskCount) {
    }

    public void sendCommand(SceneIdBean sceneId, String gwId, List<String> nodeIds, int mode, final ITuyaResultCallback<LocalSceneResultBean> callback) {
        standin.Gateway gateway = standin.Gateway.find(gwId);
        final LocalSceneResultBean result = gateway == null ? null : gateway.addScene(sceneId, nodeIds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onError("DEVICE_OFFLINE", "The gateway " + gwId + " cannot be reached");
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
