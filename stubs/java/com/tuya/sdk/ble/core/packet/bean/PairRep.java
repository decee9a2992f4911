/** Stand-in for the Tuya BLE module's V2 reply: pairing answer (cmd 1). */
package com.tuya.sdk.ble.core.packet.bean;

public class PairRep extends Rep {
    public boolean bindStatus;
}
