/** Stand-in for the Tuya SDK's gateway sub-device dp event (type -2 marks a local report). */
package com.tuya.smart.interior.event;

public class ZigbeeSubDevDpUpdateEventModel {
    private final String meshId;
    private final String devId;
    private final String cid;
    private final String dps;
    private final int type;

    public ZigbeeSubDevDpUpdateEventModel(String meshId, String devId, String cid, String dps, int type) {
        this.meshId = meshId;
        this.devId = devId;
        this.cid = cid;
        this.dps = dps;
        this.type = type;
    }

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
