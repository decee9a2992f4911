/** Stand-in for the Tuya SDK's answer to "devices activated with this token". */
package com.tuya.smart.interior.config.bean;

import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.List;

public class ConfigDevResp {
    public List<GwDevResp> successDevices;

    public List<GwDevResp> getSuccessDevices() {
        return successDevices;
    }
}
