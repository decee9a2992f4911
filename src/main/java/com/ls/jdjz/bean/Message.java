/*
 * Immutable entry: the constructor fixes all four values and the getters read them back. type is a
 * plain int, so a value outside the listed codes is stored unchanged.
 */
package com.ls.jdjz.bean;

/**
 * One entry of the message center. type: 0 system, 1 device share, 4 alarm.
 */
public class Message {
    private String title;
    private String data;
    private String content;
    private int type;

    public Message(String title, String data, String content, int type) {
        this.title = title;
        this.data = data;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
