/** Stand-in for the Tuya Smart SDK's IOtaListener callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public interface IOtaListener {
    void onSuccess(int otaType);
    void onFailure(int otaType, String code, String error);
    void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean);
    void onProgress(int otaType, int progress);
    void onTimeout(int otaType);
}
