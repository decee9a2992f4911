/** Stand-in for the Tuya SDK's cloud response envelope (com.tuya.smart.android.network.http.BusinessResponse). */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final boolean success;
    private final Object result;
    private final String errorCode;
    private final String errorMsg;

    public BusinessResponse(boolean success, Object result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public <T> T getResult() {
        @SuppressWarnings("unchecked")
        T t = (T) result;
        return t;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return success ? "success " + result : "failure " + errorCode + " " + errorMsg;
    }
}
