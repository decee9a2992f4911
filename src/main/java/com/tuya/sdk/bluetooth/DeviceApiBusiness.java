/*
 * Builds requests for the cloud device APIs and runs them through the Business base class. Each
 * method fills an ApiParams with an API name, a version, the session flag and post fields. It then
 * calls asyncRequest with a result type and a listener, except getBindStatusSync, which uses
 * syncRequest. registerDevice and activateDevice pick the API version from isV2 and encode the
 * auth key to match. Those two, and getAuthKey, scope the call to the home id held by
 * TuyaBleManager.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

public class DeviceApiBusiness extends Business {

    public static final String ACTIVE_API = "tuya.m.device.active";
    public static final String REGISTER_API = "tuya.m.device.register";
    public static final String DP_REPORT_API = "tuya.m.device.dp.report";
    public static final String DP_BATCH_REPORT_API = "tuya.m.device.dp.batchreport";
    public static final String UPDATE_API = "tuya.m.device.update";
    public static final String LIST_TOKEN_API = "tuya.m.device.list.token";


    /**
     * No session is required; the Long result is read from the response field named time.
     */
    public void getServerTime(ResultListener<Long> resultListener) {
        ApiParams apiParams = new ApiParams("atop.public.gettime", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Long.class, "time", resultListener);
    }

    public void listDeviceToken(String token, Business.ResultListener<ConfigDevResp> resultListener) {
        ApiParams apiParams = new ApiParams(LIST_TOKEN_API, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, ConfigDevResp.class, resultListener);
    }

    public void registerDevice(boolean isV2, String uuid, String authKey, String productKey, String mac,
                               Business.ResultListener<BLERegisterBean> l) {
        ApiParams apiParams;

        // With isV2, register 2.0 sends the key cut to its first 32 characters; for example, a
        // 40-character key keeps characters 0 to 31. Otherwise, register 1.0 sends
        // md5AsBase64For16 of the key. On the V2 path a null authKey throws NullPointerException
        // at length().
        if (isV2) {
            apiParams = new ApiParams(REGISTER_API, "2.0");
            if (authKey.length() > 32) {
                authKey = authKey.substring(0, 32);
            }
        } else {
            apiParams = new ApiParams(REGISTER_API, "1.0");
            authKey = MD5Util.md5AsBase64For16(authKey);
        }
        // Unlike activateDevice, no setSessionRequire call is made here, so the ApiParams default
        // applies.
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptedAuthKey", authKey);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("ability", BleConfigConstants.ABILITY_CODE);
        asyncRequest(apiParams, BLERegisterBean.class, l);
    }


    public void activateDevice(boolean isV2, String devId, String auth, String productKey,
                               String pv, String sv, boolean shareEnabled, Business.ResultListener<BLEActiveBean> l) {
        ApiParams apiParams;
        // V2 uses active 4.0, trims auth to 32 characters as registerDevice does, and adds isShare
        // plus an empty options string. The older path uses 2.0 with the MD5-based encoding and
        // sends neither of these fields.
        if (isV2) {
            apiParams = new ApiParams(ACTIVE_API, "4.0");
            if (auth.length() > 32) {
                auth = auth.substring(0, 32);
            }
            apiParams.putPostData("isShare", shareEnabled);
            apiParams.putPostData("options", "");
        } else {
            apiParams = new ApiParams(ACTIVE_API, "2.0");
            auth = MD5Util.md5AsBase64For16(auth);
        }
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("encryptedAuthKey", auth);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("pv", pv);
        apiParams.putPostData("sv", sv);
        apiParams.putPostData("ability", BleConfigConstants.ABILITY_CODE);
        // These fields go with both versions. timeZone comes from TyCommonUtil, and bindUser is
        // always true.
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);

        asyncRequest(apiParams, BLEActiveBean.class, l);
    }

    public void reportDp(String devId, String dps, int time, Business.ResultListener<Boolean> l) {
        ApiParams apiParams = new ApiParams(DP_REPORT_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dps", dps);
        // A time of 0 means no timestamp, so dpsTime is left out. Any other value, negative ones
        // included, is sent.
        if (time != 0) {
            apiParams.putPostData("dpsTime", time);
        }
        asyncRequest(apiParams, Boolean.class, l);
    }

    public void batchReportDps(String gwId, String devId, String dps, Business.ResultListener<Boolean> l) {
        L.d("Business", "bleBatchDpsReport() called with: gwId = [" + gwId + "], devId = [" + devId + "], dps = [" + dps
                + "], listener = [" + l + "]");
        // dps is sent as one string under batchDps, together with both gwId and devId.
        ApiParams apiParams = new ApiParams(DP_BATCH_REPORT_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("gwId", gwId);
        apiParams.putPostData("batchDps", dps);
        asyncRequest(apiParams, Boolean.class, l);
    }


    public void getBindStatus(String uuid, String encryptValue, Business.ResultListener<Boolean> l) {
        ApiParams apiParams = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptValue", encryptValue);
        asyncRequest(apiParams, Boolean.class, l);
    }


    /**
     * Sends the same request as getBindStatus, but the outcome comes back as a BusinessResult from
     * syncRequest instead of through a listener.
     */
    public BusinessResult<Boolean> getBindStatusSync(String uuid, String encryptValue) {
        ApiParams apiParams = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptValue", encryptValue);
        return syncRequest(apiParams, Boolean.class);
    }


    public void updateDevice(String devId, String softVer, String protocolVer, String mcuVer, Business.ResultListener<Boolean> l) {
        ApiParams apiParams = new ApiParams(UPDATE_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("softVer", softVer);
        apiParams.putPostData("protocolVer", protocolVer);
        // mcuVer is sent only when it is non-null and non-empty. softVer and protocolVer are
        // always put, even when null.
        if (!TextUtils.isEmpty(mcuVer)) {
            apiParams.putPostData("mcuVer", mcuVer);
        }
        asyncRequest(apiParams, Boolean.class, l);
    }

    public void getAuthKey(String uuid, Business.ResultListener<AuthKeyBean> l) {
        ApiParams apiParams = new ApiParams("tuya.m.device.auth.key.get", "1.0");
        apiParams.setSessionRequire(true);
        // Scoped to the home id, like registerDevice and activateDevice; the response is parsed
        // into AuthKeyBean.
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        asyncRequest(apiParams, AuthKeyBean.class, l);
    }

}
