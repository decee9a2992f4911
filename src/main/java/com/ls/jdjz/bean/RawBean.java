/*
 * Keeps the reply text exactly as passed to the constructor; getData returns the still-encoded
 * string.
 */
package com.ls.jdjz.bean;

/**
 * A dp 127 reply of the laser robot, still hex-encoded JSON (decode with HexTools.hexStringToString).
 */
public class RawBean {
    private String data;

    public RawBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
