/** Stand-in for the Tuya SDK's local ZigBee scene setup callback. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ITuyaZigBeeConfigLocalSceneCallback {
    void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> errorCodes);
}
