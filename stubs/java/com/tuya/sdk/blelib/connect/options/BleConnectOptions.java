/** Stand-in for the Tuya BLE library's connect options. */
package com.tuya.sdk.blelib.connect.options;

public class BleConnectOptions {
    private BleConnectOptions() {
    }

    /**
     * Every setter here ignores its argument and build carries no settings, unlike the library,
     * whose connect retry and timeout values take effect.
     */
    public static class Builder {
        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
