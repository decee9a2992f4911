/** Stand-in for the Tuya SDK's result of a local scene command: node ids that took it or not, with error codes. */
package com.tuya.sdk.scene.bean;

import java.util.List;
import java.util.Map;

public class LocalSceneResultBean {
    private final List<String> success;
    private final List<String> failure;
    private final Map<String, Integer> errorCode;

    public LocalSceneResultBean(List<String> success, List<String> failure, Map<String, Integer> errorCode) {
        this.success = success;
        this.failure = failure;
        this.errorCode = errorCode;
    }

    public List<String> getSuccess() {
        return success;
    }

    public List<String> getFailure() {
        return failure;
    }

    public Map<String, Integer> getErrorCode() {
        return errorCode;
    }
}
