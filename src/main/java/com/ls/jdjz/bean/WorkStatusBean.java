/*
 * Keeps the state text exactly as reported. The models use different words, such as "Cleaning" or
 * "sweep", so compare against each model's own values.
 */
package com.ls.jdjz.bean;

/**
 * Work state as reported (e.g. "Cleaning", "CHARGING_STA", "sweep"), posted by CommandUtils.parseCommand.
 */
public class WorkStatusBean {
    private String workStatus;

    public WorkStatusBean(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkStatus() {
        return workStatus;
    }
}
