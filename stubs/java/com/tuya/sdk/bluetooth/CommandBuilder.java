/**
 * Stand-in for the Tuya BLE module's V1+ command frame: PacketCodec segments whose plain part is
 * sn (2 bytes, 0), the command byte, the key type as protocol byte, the payload and the checksum,
 * encrypted with the given key; a random, when given, is the frame's IV.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.sender.XRequest;

import java.util.Arrays;

public class CommandBuilder {
    public static class Builder {
        private int type;
        private byte[] data = new byte[0];
        private int dataLength;
        private byte[] random;
        private byte[] secretKey;
        private int keyType;
        private CommandCallback callback;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data == null ? new byte[0] : data;
            return this;
        }

        public Builder dataLength(int dataLength) {
            this.dataLength = dataLength;
            return this;
        }

        public Builder random(byte[] random) {
            this.random = random;
            return this;
        }

        public Builder secretKey(byte[] secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder keyType(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder callback(CommandCallback callback) {
            this.callback = callback;
            return this;
        }

        public XRequest build() {
            byte[] payload = Arrays.copyOf(data, Math.min(dataLength, data.length));
            byte[] frames = new byte[0];
            for (byte[] s : PacketCodec.buildSegments(keyType, secretKey, random, 0, type, payload, keyType)) {
                frames = ByteUtils2.concat(frames, s);
            }
            return new XRequest(frames, callback);
        }
    }
}
