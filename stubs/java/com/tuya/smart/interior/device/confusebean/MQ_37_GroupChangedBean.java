/** Stand-in for the Tuya SDK's MQTT protocol 37 message (group changed: mode 0 removed, 2 info changed). */
package com.tuya.smart.interior.device.confusebean;

public class MQ_37_GroupChangedBean {
    private final long groupId;
    private final int mode;

    public MQ_37_GroupChangedBean(long groupId, int mode) {
        this.groupId = groupId;
        this.mode = mode;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getMode() {
        return mode;
    }
}
