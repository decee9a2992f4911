/** Stand-in for the Tuya SDK's group model (group dp publish). */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaGroupModel {
    void publishZigBeeGroupDps(String gwId, String dps, String localId, String subDevId, int type, String extra, IResultCallback callback);

    void onDestroy();
}
