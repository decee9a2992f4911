/** Stand-in for the Tuya SDK's device warning message listener. */
package com.tuya.smart.home.sdk.api;

public interface IWarningMsgListener {
}
