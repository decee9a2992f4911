/** Stand-in for the Tuya SDK's group dp event. */
package com.tuya.sdk.device;

public class GroupDpsEvent {
    private long groupId;
    private String dps;

    public long getGroupId() {
        return groupId;
    }

    public String getDps() {
        return dps;
    }
}
