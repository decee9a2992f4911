/** Stand-in for the Tuya Smart SDK's IGetOtaInfoCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import java.util.List;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans);
    void onFailure(String code, String error);
}
