/** Stand-in for the Tuya Smart SDK's home (TuyaHomeSdk.newHomeInstance) (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);
    void registerHomeStatusListener(ITuyaHomeStatusListener listener);
    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);
}
