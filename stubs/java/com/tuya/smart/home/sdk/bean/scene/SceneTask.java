/** Stand-in for the Tuya SDK's scene action on one device. */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.Map;

public class SceneTask {
    private String entityId;
    private String entityName;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    private SceneIdBean sceneIdBean;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public SceneIdBean getSceneIdBean() {
        return sceneIdBean;
    }

    public void setSceneId(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }
}
