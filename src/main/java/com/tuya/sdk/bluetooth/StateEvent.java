/*
 * Mutable holder for one MeshMessageState, the value a MainThreadEventHandler receives; the state
 * can be replaced after construction.
 */
package com.tuya.sdk.bluetooth;

/**
 * 描述: 事件状态
 */
public class StateEvent {

    public MeshMessageState state;

    public StateEvent(MeshMessageState state) {
        this.state = state;
    }

    public MeshMessageState getState() {
        return state;
    }

    public void setState(MeshMessageState state) {
        this.state = state;
    }
}
