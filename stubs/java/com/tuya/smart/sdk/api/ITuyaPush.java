/** Stand-in for the Tuya Smart SDK's push registration (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);
}
