/** Stand-in for the Tuya SDK's group state event (state 1: removed). */
package com.tuya.sdk.device;

public class GroupStateEvent {
    private long groupId;
    private int state;

    public long getGroupId() {
        return groupId;
    }

    public int getState() {
        return state;
    }
}
