/*
 * Builds the clean-selection command for one map.
 */
package com.ls.jdjz.bean;

import java.util.List;

/**
 * dp 127 command 21023: select what to clean on a map, the given rooms, or without rooms the
 * zones set by 21003.
 */
public class Cmd21023 {
    public int infoType = 21023;
    public Data data = new Data();

    /**
     * Leaves segmentIds null, which is the form that selects zones instead of rooms.
     */
    public Cmd21023(int mapId) {
        data.mapId = mapId;
    }

    public Cmd21023(int mapId, List<Integer> segmentIds) {
        data.mapId = mapId;
        // The list is stored, not copied, so later changes to it show in the command.
        data.segmentIds = segmentIds;
    }

    public static class Data {
        public int mapId;
        public List<Integer> segmentIds;
    }
}
