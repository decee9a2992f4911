/** Stand-in for the Tuya mesh event: a batch of mesh dp reports. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

public class BlueMeshBatchEvent {
    private final String meshId;
    private final List<BlueMeshBatchReportBean> reportList;

    public BlueMeshBatchEvent(String meshId, List<BlueMeshBatchReportBean> reportList) {
        this.meshId = meshId;
        this.reportList = reportList;
    }

    public String getMeshId() {
        return meshId;
    }

    public List<BlueMeshBatchReportBean> getReportList() {
        return reportList;
    }
}
