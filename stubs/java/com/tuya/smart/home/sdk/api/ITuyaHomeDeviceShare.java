/** Stand-in for the Tuya Smart SDK's device sharing (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.ShareIdBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.List;

public interface ITuyaHomeDeviceShare {
    void addShare(long homeId, String countryCode, String userAccount, ShareIdBean shareIdBean, boolean autoSharing,
                  ITuyaResultCallback<SharedUserInfoBean> callback);
    void removeReceivedDevShare(String devId, IResultCallback callback);
    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);
}
