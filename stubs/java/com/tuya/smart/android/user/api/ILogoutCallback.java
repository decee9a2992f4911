/** Stand-in for the Tuya Smart SDK's ILogoutCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String code, String error);
}
