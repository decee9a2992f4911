/** Stand-in for the Tuya SDK's gateway sub-device dp event (type -2 marks a local report). */
package com.tuya.smart.interior.event;

public class ZigbeeSubDevDpUpdateEventModel {
    private String meshId;
    private String devId;
    private String cid;
    private String dps;
    private int type;

    public String getMeshId() {
        return meshId;
    }

    public String getDevId() {
        return devId;
    }

    public String getCid() {
        return cid;
    }

    public String getDps() {
        return dps;
    }

    public int getType() {
        return type;
    }
}
