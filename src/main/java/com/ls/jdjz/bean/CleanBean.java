/*
 * A single public field carries the index to resume the path from.
 */
package com.ls.jdjz.bean;

/**
 * Path request sent hex-encoded on dp 123: the robot answers with the path points from startPos on.
 */
public class CleanBean {
    public int startPos;

    public CleanBean(int startPos) {
        this.startPos = startPos;
    }
}
