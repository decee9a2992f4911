/*
 * Payload of a room merge, with fixed operate text.
 */
package com.ls.jdjz.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Data of a 21030 merge: two room ids, lower first.
 */
public class CmdMerge {
    public String operate = "merge";
    public int mapId;
    public int autoAreaId;
    public List<Integer> areaIds;

    /**
     * Does not sort, so the caller must pass the lower id first. Arrays.asList gives a fixed-size
     * list.
     */
    public void setArea(int first, int second) {
        areaIds = Arrays.asList(first, second);
    }
}
