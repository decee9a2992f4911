/** Stand-in for the Tuya SDK's group state event (state 1: removed). */
package com.tuya.sdk.device;

public class GroupStateEvent {
    private final long groupId;
    private final int state;

    public GroupStateEvent(long groupId, int state) {
        this.groupId = groupId;
        this.state = state;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getState() {
        return state;
    }
}
