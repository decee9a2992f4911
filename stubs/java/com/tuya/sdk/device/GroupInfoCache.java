/** Stand-in for the Tuya SDK's group cache (groups known to the phone; none in the stand-in). */
package com.tuya.sdk.device;

import com.tuya.smart.interior.device.bean.GroupRespBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupInfoCache {
    private static final GroupInfoCache INSTANCE = new GroupInfoCache();
    private final Map<Long, GroupRespBean> groups = new ConcurrentHashMap<>();

    public static GroupInfoCache getInstance() {
        return INSTANCE;
    }

    public GroupRespBean getGroupRespBean(long groupId) {
        return groups.get(groupId);
    }
}
