/** Stand-in for the Tuya SDK's ZigBee group model (group commands are not served by the stand-in cloud). */
package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.sdk.api.IResultCallback;

public class ZigBeeGroupModel implements ITuyaGroupModel {
    private final long groupId;

    public ZigBeeGroupModel(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void publishZigBeeGroupDps(String gwId, String dps, String localId, String subDevId, int type, String extra, IResultCallback callback) {
        callback.onError(CloudDeviceControl.NOT_SERVED, "group " + groupId + " commands not served by the stand-in cloud");
    }

    @Override
    public void onDestroy() {
    }
}
