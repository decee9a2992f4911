/*
 * Builds the zone-setting command. infoType is an instance field, not static, so it is part of the
 * serialized object.
 */
package com.ls.jdjz.bean;

import java.util.List;

/**
 * dp 127 command 21003: set the zones (no-go borders first, then clean zones or a spot) of a map.
 */
public class Cmd21003 {
    public int infoType = 21003;
    public Data data = new Data();

    public Cmd21003(int mapId, List value) {
        data.mapId = mapId;
        data.value = value;
    }

    public static class Data {
        public int mapId;
        /**
         * A raw List, so each element is written according to its runtime type.
         */
        public List value;
    }
}
