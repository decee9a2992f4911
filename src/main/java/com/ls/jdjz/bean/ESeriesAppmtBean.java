/*
 * Describes one cloud timer for the schedule list and the edit dialog. The dialog may set fanLevel
 * and waterPump. When it has not, the getters look the value up in the timer's dps JSON through
 * the model's command table.
 */
package com.ls.jdjz.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.Constant;

import java.io.Serializable;

/**
 * One E-series schedule (a cloud timer): id, "HH:mm" time, the 7-character weekday loop string
 * and the dps JSON it sends. Fan and water come from the dialog, or else from that dps JSON.
 */
public class ESeriesAppmtBean implements Serializable {
    private long timeId;
    private String time;
    private String loops;
    private String value;
    private String devId;
    private int isOpen;
    private String fanLevel;
    private String waterPump;

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getFanLevel() {
        // Returns null when neither the field nor the dps JSON holds a suction value.
        return fanLevel != null ? fanLevel : valueOf("FAN_NORMAL");
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    public String getWaterPump() {
        return waterPump != null ? waterPump : valueOf("WATER_NORNAL");
    }

    public void setWaterPump(String waterPump) {
        this.waterPump = waterPump;
    }

    /** The timer's value for the dp of the given command, or null. */
    private String valueOf(String command) {
        // No dps JSON, or no FAN_NORMAL or WATER_NORNAL entry for this model, gives null rather
        // than an error.
        if (value == null || Constant.commandMap.get(command) == null) {
            return null;
        }
        // Parses value on every call, and invalid JSON makes fastjson throw. For example, if the
        // command's dp is "5" and value is {"5":"strong"}, the result is "strong"; a number 3
        // there comes back as "3".
        JSONObject dps = JSON.parseObject(value);
        Object v = dps.get(Constant.commandMap.get(command).getDp());
        return v == null ? null : String.valueOf(v);
    }
}
