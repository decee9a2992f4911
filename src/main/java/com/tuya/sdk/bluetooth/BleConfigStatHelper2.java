/*
 * Keeps one OTA statistics record at a time in a process-wide singleton and uploads it when the
 * run finishes. startConfigStat must be called first: it clears the shared map, remembers the
 * device id and stamps the type and begin time. configStatSuccess or otaStatFail then add result
 * fields, but upload only if the device id matches. All three methods are synchronized, so a new
 * start for any device drops an unfinished record.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

public class BleConfigStatHelper2 {
    public static final String TAG = "BleConfigStatHelper";

    /**
     * Holder idiom: the instance is created during class initialisation on the first getInstance
     * call, and that initialisation runs once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final BleConfigStatHelper2 INSTANCE = new BleConfigStatHelper2();
    }

    public static BleConfigStatHelper2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String devId;
    public HashMap<String, Object> statParams = new HashMap<>();

    public synchronized void startConfigStat(String devId, String type) {
        statParams.clear();
        this.devId = devId;
        statParams.put("type", type);
        statParams.put("beginTime", System.currentTimeMillis());
    }

    public synchronized void configStatSuccess(String devId, String pid, long file_size, String file_ver) {
        // TextUtils.equals treats two nulls as equal, so a null id matches a start made with null.
        // Any mismatch only logs and uploads nothing.
        if(TextUtils.equals(this.devId, devId)){
            statParams.put("result", "success");
            statParams.put("pid", pid);
            statParams.put("firmwareSize", file_size);
            statParams.put("firmwareVersion", file_ver);
            statParams.put("endTime", System.currentTimeMillis());
            BleCacheUploader.upload(BleConfigConstants.BleOtaConstants.OTA_STAT_EVENT_ID, statParams);
        }else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + this.devId + ", nowId = " + devId);
        }

    }

    public synchronized void otaStatFail(String devId, String pid, String errorMsg, long fileSize, String file_ver) {
        if(TextUtils.equals(this.devId, devId)){
            statParams.put("endTime", System.currentTimeMillis());
            statParams.put("pid", pid);
            statParams.put("result", "failure");
            statParams.put("firmwareSize", fileSize);
            statParams.put("firmwareVersion", file_ver);
            statParams.put("errorMsg", errorMsg);
            BleCacheUploader.upload(BleConfigConstants.BleOtaConstants.OTA_STAT_EVENT_ID, statParams);
        }else {
            L.e(TAG, "otaStatFail: devId not match oldId = " + this.devId + ", nowId = " + devId );
        }
    }


}
