/** Stand-in for the Tuya Smart SDK's IValidateCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();
    void onError(String code, String error);
}
