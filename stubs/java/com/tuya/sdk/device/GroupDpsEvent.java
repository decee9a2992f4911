/** Stand-in for the Tuya SDK's group dp event. */
package com.tuya.sdk.device;

public class GroupDpsEvent {
    private final long groupId;
    private final String dps;

    public GroupDpsEvent(long groupId, String dps) {
        this.groupId = groupId;
        this.dps = dps;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDps() {
        return dps;
    }
}
