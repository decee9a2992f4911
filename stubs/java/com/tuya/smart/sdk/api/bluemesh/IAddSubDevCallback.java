/** Stand-in for the Tuya SDK's mesh sub-device add callback. */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IAddSubDevCallback {
    void onSuccess(DeviceBean devBean);

    void onError(String errorCode, String errorMsg);
}
