/*
 * Payload of a room split, with fixed operate text.
 */
package com.ls.jdjz.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Data of a 21030 split: the room and the two ends [x, y] of the dividing line.
 */
public class CmdSplit {
    public String operate = "split";
    public int mapId;
    public int autoAreaId;
    public int areaId;
    public List<List<Integer>> points;

    /**
     * points becomes [start, end], each a two-element [x, y] list. The lists are kept rather than
     * copied, and the outer list is fixed-size.
     */
    public void setArea(List<Integer> start, List<Integer> end, int areaId) {
        this.points = Arrays.asList(start, end);
        this.areaId = areaId;
    }
}
