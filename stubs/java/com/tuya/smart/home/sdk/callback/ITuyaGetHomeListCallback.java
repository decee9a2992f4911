/** Stand-in for the Tuya Smart SDK's ITuyaGetHomeListCallback callback (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;
import java.util.List;

public interface ITuyaGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);
    void onError(String code, String error);
}
