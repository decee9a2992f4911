/*
 * Immutable holder for one BLE device's id, name, uuid, type and MAC address, read back through
 * getters.
 */
package com.tuya.sdk.bluetooth;

public class BleDeviceInfo {
    public final String id;
    public final String name;
    public final int type;
    public final String mac;
    public final String uuid;

    /**
     * Arguments come in the order id, name, uuid, type, mac rather than field order, so callers
     * must pass uuid third and mac last.
     */
    public BleDeviceInfo(String id, String name, String uuid, int type, String mac) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.mac = mac;
        this.uuid = uuid;
    }

    public String getName() {
        return this.name;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getMac() {
        return this.mac;
    }

    public String getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }
}
