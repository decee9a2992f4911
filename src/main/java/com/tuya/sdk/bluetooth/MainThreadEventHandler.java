/*
 * Single-method callback contract that receives a StateEvent.
 */
package com.tuya.sdk.bluetooth;

public interface MainThreadEventHandler {
    void onEventMainThread(StateEvent stateEvent);
}
