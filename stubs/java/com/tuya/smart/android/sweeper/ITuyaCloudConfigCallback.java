/** Stand-in for the Tuya Smart SDK's ITuyaCloudConfigCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    void onConfigSuccess(String bucket);
    void onConfigError(String errorCode, String errorMsg);
}
