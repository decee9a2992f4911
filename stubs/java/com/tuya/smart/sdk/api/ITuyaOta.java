/** Stand-in for the Tuya Smart SDK's firmware update (TuyaHomeSdk.newOTAInstance) (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);
    void setOtaListener(IOtaListener listener);
    void startOta();
    void onDestroy();
}
