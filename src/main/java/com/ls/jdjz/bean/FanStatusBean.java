/*
 * Immutable pair from the parser; a screen can branch on type before reading fanStatus.
 */
package com.ls.jdjz.bean;

/**
 * Suction level as reported, with the type of the app's last typed suction push (0 = none).
 */
public class FanStatusBean {
    private String fanStatus;
    private int type;

    public FanStatusBean(String fanStatus, int type) {
        this.fanStatus = fanStatus;
        this.type = type;
    }

    public String getFanStatus() {
        return fanStatus;
    }

    public int getType() {
        return type;
    }
}
