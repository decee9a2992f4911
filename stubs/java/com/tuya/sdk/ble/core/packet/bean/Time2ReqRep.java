/** Stand-in for the Tuya BLE module's V2 reply: the device asks for the calendar time (0x8012). */
package com.tuya.sdk.ble.core.packet.bean;

public class Time2ReqRep extends Rep {
}
