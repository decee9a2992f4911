/** Stand-in for the Tuya SDK's one entry of a mesh batch dp report. */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

public class BlueMeshBatchReportBean {
    private final String cid;
    private final Map<String, Object> dps;

    public BlueMeshBatchReportBean(String cid, Map<String, Object> dps) {
        this.cid = cid;
        this.dps = dps;
    }

    public String getCid() {
        return cid;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
