/** Stand-in for the Tuya SDK's Tuya-mesh network record. */
package com.tuya.smart.sdk.bean;

/**
 * Empty in this stub; the SDK's mesh record carries the network's fields.
 */
public class BlueMeshBean {
}
