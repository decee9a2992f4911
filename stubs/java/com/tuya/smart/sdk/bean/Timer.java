/** Stand-in for the Tuya Smart SDK's Timer bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean;

public class Timer {
    private String timerId;
    private String loops;
    private String time;
    private String value;
    private int status;
    private String dpId;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The dp the timer sets (the first one of its value). */
    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }
}
