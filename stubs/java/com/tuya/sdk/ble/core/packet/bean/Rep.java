/** Stand-in for the Tuya BLE module's base of a parsed V2 reply (ResponseParser sets whether the payload parsed). */
package com.tuya.sdk.ble.core.packet.bean;

public class Rep {
    public boolean parsed;

    public boolean success() {
        return parsed;
    }
}
