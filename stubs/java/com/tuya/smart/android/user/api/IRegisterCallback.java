/** Stand-in for the Tuya Smart SDK's IRegisterCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
