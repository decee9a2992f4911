/** Stand-in for the Tuya SDK's extended device listener. */
package com.tuya.smart.sdk.api;

public interface IDeviceListener {
}
