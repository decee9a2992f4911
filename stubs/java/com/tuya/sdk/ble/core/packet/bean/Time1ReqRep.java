/** Stand-in for the Tuya BLE module's V2 reply: the device asks for the time in milliseconds (0x8011). */
package com.tuya.sdk.ble.core.packet.bean;

public class Time1ReqRep extends Rep {
}
