/** Stand-in for the Tuya Smart SDK's timer manager (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface ITuyaTimer {
    void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, IResultStatusCallback callback);
    void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String instruct, IResultStatusCallback callback);
    void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback);
    void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback);
    void getTimerWithTask(String taskName, String devId, IGetTimerWithTaskCallback callback);
}
