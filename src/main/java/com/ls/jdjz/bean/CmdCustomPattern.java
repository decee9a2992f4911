/*
 * Builds the per-room variant of the zone command. It uses the same infoType as Cmd21003 but adds
 * an autoAreaValue list.
 */
package com.ls.jdjz.bean;

import java.util.ArrayList;

/**
 * dp 127 command 21003 as sent by the custom pattern screen: the rooms with their own suction,
 * water and mode, and the map's zones unchanged.
 */
public class CmdCustomPattern {
    public int infoType = 21003;
    public Data data = new Data();

    public CmdCustomPattern(int mapId, ArrayList autoAreaValue, ArrayList value) {
        data.mapId = mapId;
        data.autoAreaValue = autoAreaValue;
        data.value = value;
    }

    public static class Data {
        public int mapId;
        /**
         * Both lists are raw ArrayLists, so elements are written by their runtime type and the
         * caller decides each entry's shape.
         */
        public ArrayList autoAreaValue;
        public ArrayList value;
    }
}
