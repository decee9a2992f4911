/**
 * Stand-in for the Tuya BLE module's queued write: the whole frame bytes, where to write them, the
 * queue level (BLOCK requests go out while the queue is blocked for OTA, NORMAL ones wait), whether
 * a failed write is retried, and the callback told once all frames are written.
 */
package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.bluetooth.CommandCallback;

import java.util.UUID;

public class XRequest {
    public enum Level {
        NORMAL,
        BLOCK
    }

    private final byte[] data;
    private final CommandCallback callback;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private Level level = Level.NORMAL;
    private boolean retry;

    public XRequest(byte[] data, CommandCallback callback) {
        this.data = data == null ? new byte[0] : data;
        this.callback = callback;
    }

    public byte[] getData() {
        return data;
    }

    public CommandCallback getCallback() {
        return callback;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
