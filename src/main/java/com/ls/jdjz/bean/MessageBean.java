/*
 * Wraps the code as an int fixed at construction; getMessage reads it back.
 */
package com.ls.jdjz.bean;

/**
 * Message code of the laser robot (dp 128, reported as numeric text).
 */
public class MessageBean {
    private int message;

    public MessageBean(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
