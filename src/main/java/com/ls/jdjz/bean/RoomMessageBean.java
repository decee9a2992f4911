/*
 * Read-only to callers: Gson fills infoType, message and data, and the getters return them. data
 * is null when the reply has no data object, so check it before reading code or operate.
 */
package com.ls.jdjz.bean;

/**
 * A dp 127 reply to a room command (21003 rename/zones: message "ok"; 21030 merge/split:
 * data.code 0 or a negative error, data.operate). Read with Gson.
 */
public class RoomMessageBean {
    private int infoType;
    private String message;
    private DataBean data;

    public int getInfoType() {
        return infoType;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String operate;

        public int getCode() {
            return code;
        }

        public String getOperate() {
            return operate;
        }
    }
}
