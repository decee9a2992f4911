/** Stand-in for the Tuya SDK's cloud record of a group; a standard group reports dps by code. */
package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
    private long id;
    private boolean standard;

    public GroupRespBean(long id, boolean standard) {
        this.id = id;
        this.standard = standard;
    }

    public long getId() {
        return id;
    }

    public boolean isStandard() {
        return standard;
    }
}
