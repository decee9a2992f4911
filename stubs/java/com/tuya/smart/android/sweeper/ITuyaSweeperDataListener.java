/** Stand-in for the Tuya Smart SDK's ITuyaSweeperDataListener callback (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperDataBean;

public interface ITuyaSweeperDataListener {
    void onSweeperDataReceived(SweeperDataBean bean);
}
