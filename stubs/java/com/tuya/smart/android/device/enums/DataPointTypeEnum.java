/** Stand-in for the Tuya SDK's dp statistics periods. */
package com.tuya.smart.android.device.enums;

public enum DataPointTypeEnum {
}
