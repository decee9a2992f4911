/** Stand-in for the Tuya SDK's pairing-token search callback. */
package com.tuya.smart.interior.config;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.List;

public interface ICheckDevActiveStatusByTokenListener {
    void onFind(List<GwDevResp> list);

    void onDevOnline(GwDevResp gwDevResp);

    void onFindErrorList(List<ConfigErrorRespBean> errList);
}
