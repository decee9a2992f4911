/** Stand-in for the Tuya BLE scanner's scan request. */
package com.tuya.sdk.blescan;

public class ScanRequest {
    private final LeScanResponse response;
    private long duration;

    private ScanRequest(Builder b) {
        response = b.response;
        duration = b.duration;
    }

    public LeScanResponse getResponse() {
        return response;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public static class Builder {
        private LeScanResponse response;
        private long duration = 10_000;

        public Builder setType(FilterTypeEnum type) {
            return this;
        }

        public Builder setResponse(LeScanResponse response) {
            this.response = response;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ScanRequest build() {
            return new ScanRequest(this);
        }
    }
}
