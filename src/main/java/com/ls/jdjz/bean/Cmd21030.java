/*
 * data is an Object, so one command class can carry either payload, written according to its
 * runtime type.
 */
package com.ls.jdjz.bean;

/**
 * dp 127 command 21030: merge or split rooms (data is a CmdMerge or a CmdSplit).
 */
public class Cmd21030 {
    public int infoType = 21030;
    public Object data;

    public Cmd21030(Object data) {
        this.data = data;
    }
}
