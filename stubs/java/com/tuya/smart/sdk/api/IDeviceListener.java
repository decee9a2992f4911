/** Stand-in for the Tuya SDK's extended device listener. */
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IDeviceListener {
    void onDpUpdate(String devId, Map<String, Object> dpCodeMap);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);
}
