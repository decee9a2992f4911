/** Stand-in for the Tuya SDK's LAN (hardware) plugin: devices found on the local network. */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface ITuyaHardwarePlugin {
    interface HardwareInstance {
        HgwBean getDevId(String devId);
    }

    HardwareInstance getHardwareInstance();
}
