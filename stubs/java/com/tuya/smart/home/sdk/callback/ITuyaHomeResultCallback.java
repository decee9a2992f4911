/** Stand-in for the Tuya Smart SDK's ITuyaHomeResultCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);
    void onError(String code, String error);
}
