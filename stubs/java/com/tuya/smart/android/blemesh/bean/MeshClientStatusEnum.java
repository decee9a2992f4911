/** Stand-in for the Tuya SDK's mesh client states. */
package com.tuya.smart.android.blemesh.bean;

public enum MeshClientStatusEnum {
}
