/*
 * Gson fills the private fields from the reply's keys. Callers read message and data.code, and
 * SUCCESS and MAP_BEYOND_ERROR name the values of data.code.
 */
package com.ls.jdjz.bean;

/**
 * A dp 127 reply to a map operation (infoType 21031). Posted empty after a successful one so the
 * map lists reload. Read with Gson.
 */
public class MyMapBean {
    public static final int SUCCESS = 0;
    /** The robot already keeps as many maps as it can; one must be replaced. */
    public static final int MAP_BEYOND_ERROR = -1;

    private int infoType;
    private String message;
    /**
     * Null when the reply has no data object, so getData can return null.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
