/** Stand-in for the Tuya Smart SDK's IResetPasswordCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();
    void onError(String code, String error);
}
