/** Stand-in for the Tuya Smart SDK's ITuyaActivator (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();
    void stop();
    void onDestroy();
}
