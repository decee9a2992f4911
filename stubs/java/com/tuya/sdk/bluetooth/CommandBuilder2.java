/**
 * Stand-in for the Tuya BLE module's V2 command frame: a request holding the PacketCodec segments
 * of one command. The plain part is sn (2 bytes), command (2 bytes, high byte first, in the
 * status and code fields of PacketCodec.buildSegments), payload and checksum; it is encrypted with
 * the given key, and the key type (the value given to setTimeout, which always equals the type of
 * the key given) goes in the frame header so the device picks the same key.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.sender.XRequest;

import java.util.Arrays;

public class CommandBuilder2 extends XRequest {
    private CommandBuilder2(byte[] frames, CommandCallback callback) {
        super(frames, callback);
    }

    public static class Builder {
        private int sn;
        private int cmd;
        private byte[] data = new byte[0];
        private int length;
        private byte[] key;
        private byte[] iv;
        private int keyType;
        private CommandCallback callback;

        public Builder setSn(int sn) {
            this.sn = sn;
            return this;
        }

        public Builder setCmd(int cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data == null ? new byte[0] : data;
            return this;
        }

        public Builder setLength(int length) {
            this.length = length;
            return this;
        }

        public Builder setKey(byte[] key) {
            this.key = key;
            return this;
        }

        public Builder setIv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        /** The frame key type (see the class comment). */
        public Builder setTimeout(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder setCallback(CommandCallback callback) {
            this.callback = callback;
            return this;
        }

        public CommandBuilder2 build() {
            byte[] payload = Arrays.copyOf(data, Math.min(length, data.length));
            byte[][] segments = PacketCodec.buildSegments(keyType, key, iv, sn, (cmd >> 8) & 0xff, payload, cmd & 0xff);
            byte[] frames = new byte[0];
            for (byte[] s : segments) {
                frames = ByteUtils2.concat(frames, s);
            }
            return new CommandBuilder2(frames, callback);
        }
    }
}
