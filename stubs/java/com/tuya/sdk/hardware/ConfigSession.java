/** Stand-in for the Tuya SDK's record of one camera pairing run (times, what was reported, event data). */
package com.tuya.sdk.hardware;

import java.util.HashMap;
import java.util.Map;

public class ConfigSession {
    private long startTime;
    private long endTime;
    private boolean successReported;
    private boolean timeoutReported;
    private final Map<String, Object> successEventData = new HashMap<>();
    private final Map<String, Object> timeoutEventData = new HashMap<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSuccessReported() {
        return successReported;
    }

    public void setSuccessReported(boolean successReported) {
        this.successReported = successReported;
    }

    public boolean isTimeoutReported() {
        return timeoutReported;
    }

    public void setTimeoutReported(boolean timeoutReported) {
        this.timeoutReported = timeoutReported;
    }

    public Map<String, Object> getSuccessEventData() {
        return successEventData;
    }

    public Map<String, Object> getTimeoutEventData() {
        return timeoutEventData;
    }
}
