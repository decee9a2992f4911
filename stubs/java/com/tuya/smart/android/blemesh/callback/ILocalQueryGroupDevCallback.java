/** Stand-in for the Tuya SDK's mesh group member query callback. */
package com.tuya.smart.android.blemesh.callback;

public interface ILocalQueryGroupDevCallback {
}
