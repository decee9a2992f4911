/** Stand-in for the Tuya SDK's pairing error record of a device. */
package com.tuya.smart.android.config.bean;

public class ConfigErrorRespBean {
}
