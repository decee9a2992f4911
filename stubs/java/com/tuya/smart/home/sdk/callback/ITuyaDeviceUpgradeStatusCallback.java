/** Stand-in for the Tuya SDK's device upgrade status callback. */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {
}
