/** Stand-in for the Tuya Smart SDK's sweeper kit (TuyaOptimusSdk.getManager) (public API, see stubs/java/standin). */
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.android.sweeper.ITuyaSweeper;

public interface ITuyaSweeperKitSdk {
    ITuyaSweeper getSweeperInstance();
}
