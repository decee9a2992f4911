/*
 * Implements mesh group publishing by forwarding to a ZigBeeGroupModel created for the given group
 * id. destroy releases that model.
 */
package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaMeshGroup;

public class MeshGroupImpl implements ITuyaMeshGroup {

    public ITuyaGroupModel groupModel;
    public String devId;


    public MeshGroupImpl(String devId, long groupId) {
        this.devId = devId;
        groupModel = new ZigBeeGroupModel(groupId);
    }

    public void destroy() {
        groupModel.onDestroy();
    }

    @Override
    public void publishDps(String devId, String dps, String localId, String extra, IResultCallback callback) {
        // The devId stored by the constructor goes first, the caller's devId goes in the later
        // argument slot, and the fixed value 2 is passed as well.
        groupModel.publishZigBeeGroupDps(this.devId, dps, localId, devId, 2, extra, callback);
    }

}
