/** Stand-in for the Tuya Smart SDK's cloud API request (TuyaHomeSdk.getRequestInstance()) (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface ITuyaSmartRequest {
    void requestWithApiName(String apiName, String version, Map<String, Object> postData, IRequestCallback callback);
    <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz, ITuyaDataCallback<T> callback);
}
