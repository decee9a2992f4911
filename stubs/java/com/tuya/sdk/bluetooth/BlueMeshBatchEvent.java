/** Stand-in for the Tuya mesh event: a batch of mesh dp reports. */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

public class BlueMeshBatchEvent {
    private String meshId;
    private List<BlueMeshBatchReportBean> reportList;

    public String getMeshId() {
        return meshId;
    }

    public List<BlueMeshBatchReportBean> getReportList() {
        return reportList;
    }
}
