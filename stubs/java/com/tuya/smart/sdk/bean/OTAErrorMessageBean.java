/** Stand-in for the Tuya Smart SDK's OTAErrorMessageBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean;

/**
 * Empty in this stub; the SDK's bean carries the error details.
 */
public class OTAErrorMessageBean {
}
