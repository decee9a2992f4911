/** Stand-in for the Tuya Smart SDK's ITuyaSweeperByteDataListener callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperByteData;

public interface ITuyaSweeperByteDataListener {
    void onSweeperByteData(SweeperByteData data);
    void onFailure(int code, String error);
}
