/** Stand-in for the Tuya SDK's ZigBee group model: group dps go through the cloud to the stand-in gateway (standin.Gateway). */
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
        standin.Gateway gateway = standin.Gateway.find(gwId);
        if (gateway == null) {
            callback.onError("DEVICE_NOT_EXIST", "No such gateway: " + gwId);
        } else {
            gateway.publishGroup(groupId, dps, callback);
        }
    }

    @Override
    public void onDestroy() {
    }
}
