/** Stand-in for the Tuya Smart SDK's IGetTimerWithTaskCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

public interface IGetTimerWithTaskCallback {
    void onSuccess(TimerTask timerTask);
    void onError(String code, String error);
}
