/** Stand-in for the Tuya SDK's one entry of a mesh batch dp report. */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

public class BlueMeshBatchReportBean {
    private String cid;
    private Map<String, Object> dps;

    public String getCid() {
        return cid;
    }

    public Map<String, Object> getDps() {
        return dps;
    }
}
