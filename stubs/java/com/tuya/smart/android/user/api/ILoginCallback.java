/** Stand-in for the Tuya Smart SDK's ILoginCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
