/** Stand-in for the Tuya SDK's cloud record of a group; a standard group reports dps by code. */
package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
    private boolean standard;

    public boolean isStandard() {
        return standard;
    }
}
