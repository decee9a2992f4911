/*
 * Wraps a Data block that the caller fills with the pack id, the url to fetch and the md5 to check
 * it against.
 */
package com.ls.jdjz.bean;

/**
 * dp 127 command 21024: download and install a voice pack.
 */
public class CmdLanguagePack {
    public int infoType = 21024;
    /**
     * data is null unless the constructor is given one.
     */
    public Data data;

    public CmdLanguagePack(Data data) {
        this.data = data;
    }

    public static class Data {
        public String id;
        public String downUrl;
        public String md5sum;
    }
}
