/** Stand-in for the Tuya SDK's dp publish channels. */
package com.tuya.smart.sdk.enums;

/**
 * No constants in this stub, unlike the SDK's enum, which lists its publish channels.
 */
public enum TYDevicePublishModeEnum {
}
