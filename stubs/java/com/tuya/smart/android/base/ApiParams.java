/** Stand-in for the Tuya SDK's cloud request parameters (com.tuya.smart.android.base.ApiParams). */
package com.tuya.smart.android.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams {
    private final String apiName;
    private final Map<String, Object> postData = new LinkedHashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public void setSessionRequire(boolean sessionRequire) {
    }

    public void setGid(Object gid) {
    }
}
