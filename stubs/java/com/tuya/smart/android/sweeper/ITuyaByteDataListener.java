/** Stand-in for the Tuya Smart SDK's ITuyaByteDataListener callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

public interface ITuyaByteDataListener {
    void onSweeperByteData(byte[] data);
    void onFailure(int code, String error);
}
