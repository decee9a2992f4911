/*
 * Immutable value built once per decoded record and read by the history list. It has no setters,
 * so a changed record needs a new instance.
 */
package com.ls.jdjz.bean;

/**
 * One E-series clean record decoded from a history dp string.
 */
public class CleanRecordBean {
    private int id;
    private String uuid;
    private long cleanDate;
    private int cleanTime;
    private int cleanArea;

    /**
     * Takes cleanTime before cleanArea, the reverse of the getter order, so match arguments by
     * name.
     */
    public CleanRecordBean(int id, String uuid, long cleanDate, int cleanTime, int cleanArea) {
        this.id = id;
        this.uuid = uuid;
        this.cleanDate = cleanDate;
        this.cleanTime = cleanTime;
        this.cleanArea = cleanArea;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public long getCleanDate() {
        return cleanDate;
    }

    public int getCleanArea() {
        return cleanArea;
    }

    public int getCleanTime() {
        return cleanTime;
    }
}
