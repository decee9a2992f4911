/*
 * Carries one int from the parser to the screens; no unit conversion happens here.
 */
package com.ls.jdjz.bean;

/**
 * Clean time of the current run as reported by the robot, posted by CommandUtils.parseCommand.
 */
public class CleanTime {
    private int time;

    public CleanTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
