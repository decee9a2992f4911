/** Stand-in for the Tuya SDK's MQTT protocol 47 message (group dps, by id and by code). */
package com.tuya.smart.interior.device.confusebean;

import java.util.Map;

public class MQ_47_GroupDpsUpdateBean {
    private final long groupId;
    private final String dp;
    private final Map<String, Object> dpCodeMap;

    public MQ_47_GroupDpsUpdateBean(long groupId, String dp, Map<String, Object> dpCodeMap) {
        this.groupId = groupId;
        this.dp = dp;
        this.dpCodeMap = dpCodeMap;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDp() {
        return dp;
    }

    public Map<String, Object> getDpCodeMap() {
        return dpCodeMap;
    }
}
