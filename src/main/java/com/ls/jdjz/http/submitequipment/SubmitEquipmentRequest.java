/*
 * Reports a paired device to a registration endpoint at most once per stored id. submitEquipment
 * asks TuyaHomeSdk for the device's ip and mac, then hands them to requestUserDevice.
 * requestUserDevice checks the saved id list, builds a JSON body from the current product id and
 * the logged-in user, and posts it. Only when the server answers code "A000" is the id appended to
 * the list. The list lives as a Gson JSON string under the preference key "deviceIdList", which
 * getDeviceIdList, saveDeviceId and removeDeviceIdList all read or overwrite.
 */
package com.ls.jdjz.http.submitequipment;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.bean.DeviceIdBean;
import com.ls.jdjz.bean.SubmitEquipmentBean;
import com.ls.jdjz.http.HttpConfig;
import com.ls.jdjz.http.HttpRequestLinstenter;
import com.ls.jdjz.http.OkGoHttpRequest;
import com.ls.jdjz.utils.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class SubmitEquipmentRequest implements ISubmitEquipment {
    /**
     * Shared instance, created by the first getInstance call and returned unchanged afterwards.
     */
    private static SubmitEquipmentRequest equipmentRequest;

    public static SubmitEquipmentRequest getInstance() {
        if (equipmentRequest == null) {
            equipmentRequest = new SubmitEquipmentRequest();
        }
        return equipmentRequest;
    }

    @Override
    public void submitEquipment(Context context, String deviceid, OnSubmitState onSubmitState) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceid);
        // Asks the SDK's "tuya.m.device.get" API, version "1.0", for the device record; the chain
        // continues only from onSuccess.
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.get", "1.0", map, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is parsed as a loose map, so "ip" and "mac" are null when the
                // response lacks those keys, and they are passed on as null.
                Map m = JSON.parseObject(result.toString(), HashMap.class);
                requestUserDevice(context, deviceid, (String) m.get("ip"), (String) m.get("mac"), onSubmitState);
            }

            // On failure nothing further happens and onSubmitState is not called.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void requestUserDevice(Context context, String deviceid, String ip, String mac, OnSubmitState onSubmitState) {
        // Already-reported ids short-circuit: the callback gets true and no request is sent.
        DeviceIdBean deviceIdBean = getDeviceIdList(context);
        if (deviceIdBean.getDeviceIdList().contains(deviceid)) {
            if (onSubmitState != null) {
                onSubmitState.onState(true);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // When no product id is set, nothing is posted, nothing is saved and the callback is not
        // called.
        if (Constant.curPid != null) {

            // Maps the current product id to a model label; an id matching none of these branches
            // sends the body without an "ls_model" key.
            if (Constant.curPid.equals("modhla03lopnmad8") || Constant.curPid.equals("xxidisxu1wnckfs8")) {
                map.put("ls_model", "E31");
            } else if (Constant.curPid.equals("qv442aix6nlsktmi") || Constant.curPid.equals("8yjp7pifdnwobdd3")) {
                map.put("ls_model", "E30");
            } else if (Constant.curPid.equals("i6hyjg3af7doaswm")) {
                map.put("ls_model", "E20");
            } else if (Constant.curPid.equals("mdqiqgtpolsuxo30")) {
                map.put("ls_model", "S31");
            } else if (Constant.curPid.equals("gjmw1vx08fqhhpds")) {
                map.put("ls_model", "D6");
            } else if (Constant.curPid.equals("xeselnauytaabjt6")) {
                map.put("ls_model", "D3");
            } else if (Constant.curPid.equals("xxidisxu1wnckfs8")) {
                map.put("ls_model", "E312");
            } else if (Constant.curPid.equals("8yjp7pifdnwobdd3")) {
                map.put("ls_model", "E302");
            }

            // Empty email or mobile is sent as an empty string rather than left out.
            if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getEmail())) {
                map.put("ls_email", "");
            } else {
                map.put("ls_email", TuyaHomeSdk.getUserInstance().getUser().getEmail());
            }
            if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getMobile())) {
                map.put("ls_phone", "");
            } else {
                try {
                    // The mobile is expected as "code-number", e.g. "86-123456" gives "123456"; a
                    // value without "-" throws on index 1 and the fixed fallback string is sent
                    // instead.
                    String phone = TuyaHomeSdk.getUserInstance().getUser().getMobile().split("-")[1];
                    map.put("ls_phone", phone);
                } catch (Exception e) {
                    map.put("ls_phone", "1888888888");
                }
            }

            map.put("ls_deviceid", deviceid);
            map.put("ls_ip", ip);
            map.put("ls_mac", mac);
            // Display name falls back from nickname to email to mobile, taking the first that is
            // not empty.
            String nickName = TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getNickName()) ?
                    TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getEmail()) ? TuyaHomeSdk.getUserInstance().getUser().getMobile() : TuyaHomeSdk.getUserInstance().getUser().getEmail()
                    : TuyaHomeSdk.getUserInstance().getUser().getNickName();
            map.put("ls_nickname", nickName);
            map.put("ls_sn", "");
            // On this network path the result reaches onSubmitState in neither outcome; only the
            // log records the response code or error.
            OkGoHttpRequest.getInstance().onPostJson(context,
                    new HttpConfig.Builder()
                            .setDataModel(SubmitEquipmentBean.class)
                            .setMapParameter(map)
                            .setHttpUrl("https://api.vendor.example:10080/rest/v1/vantop/lsapp/userdevice").create(), new HttpRequestLinstenter() {
                        @Override
                        public void onSuccessful(Object object) {
                            SubmitEquipmentBean data = (SubmitEquipmentBean) object;
                            // Saving the id only on "A000" means any other code leaves it unsaved,
                            // so a later call will try again.
                            if ("A000".equals(data.getCode())) {
                                saveDeviceId(context, deviceid);
                            }
                            LogUtil.e("onPostJson", data.getCode() + "");
                        }

                        @Override
                        public void onFailure(int httpStatusCode, String errorMsg) {
                            LogUtil.e("onPostJson", errorMsg);
                        }
                    });
        }
    }

    @Override
    public DeviceIdBean getDeviceIdList(Context context) {
        // An absent or empty preference yields a new DeviceIdBean; otherwise the stored JSON is
        // parsed back.
        String deviceIdString = PrefUtil.getDefault().getString("deviceIdList", "");
        DeviceIdBean deviceIdBean;
        if (TextUtils.isEmpty(deviceIdString)) {
            deviceIdBean = new DeviceIdBean();
        } else {
            deviceIdBean = new Gson().fromJson(deviceIdString, DeviceIdBean.class);
        }
        return deviceIdBean;
    }

    @Override
    public void saveDeviceId(Context context, String deviceId) {
        // Read-modify-write of the whole stored list; the id is appended without a duplicate
        // check, and the full list is re-serialized and committed.
        DeviceIdBean deviceIdBean = getDeviceIdList(context);
        deviceIdBean.getDeviceIdList().add(deviceId);
        String data = new Gson().toJson(deviceIdBean);
        PrefUtil.getDefault().putString("deviceIdList", data).commit();
    }

    @Override
    public void removeDeviceIdList(Context context) {
        // Writing an empty string makes getDeviceIdList return a new DeviceIdBean on the next
        // read.
        PrefUtil.getDefault().putString("deviceIdList", "").commit();
    }

    /**
     * Callback receiving true when the device was already on the saved list.
     */
    public interface OnSubmitState {
        void onState(boolean state);
    }
}
