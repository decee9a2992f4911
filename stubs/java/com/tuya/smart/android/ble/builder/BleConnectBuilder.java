/** Stand-in for the Tuya SDK's BLE connect request builder. */
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    public enum Level {
        NORMAL,
        FORCE
    }

    private String devId;
    private Level level = Level.NORMAL;
    private boolean directConnect;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }
}
