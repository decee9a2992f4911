/** Stand-in for the Tuya SDK's camera QR-code activator API (implemented by com.tuya.sdk.hardware.CameraConfigPresenter). */
package com.tuya.smart.sdk.api;

public interface ITuyaCameraDevActivator {
    void createQRCode();

    void start();

    void stop();

    void onDestroy();
}
