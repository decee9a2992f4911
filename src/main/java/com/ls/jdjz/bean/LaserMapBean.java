/*
 * Holds a map as public fields that a JSON reader fills by name, with one Data block per map.
 * Fields absent from a source stay 0, 0.0 or null.
 */
package com.ls.jdjz.bean;

import java.io.Serializable;

/**
 * A laser map as JSON from the sweeper channel or a cloud file (read with fastjson or Gson).
 * History maps also carry the cloud file they came from (time, bucketId, fileId, mapID) and the
 * run's totals (sweep in m², cleanTime in s).
 */
public class LaserMapBean implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public int mapId;
        /**
         * mapId and mapID are separate keys, since JSON names are case-sensitive; which one is set
         * depends on the source.
         */
        public int mapID;
        public int pathId;
        /** Id of the robot's current division of the map into rooms (sent back with merge/split). */
        public int autoAreaId;
        public int width;
        public int height;
        public float resolution;
        public float x_min;
        /** The map cells, encoded; CommonUtils.decodeMap turns it into two hex digits per cell. */
        public String map;
        public long time;
        public int bucketId;
        public String fileId;
        public float sweep;
        public int cleanTime;
    }

    /** A room of a history map (TLaserMapView.setCleanDetailRoomData). */
    public static class AutoAreaValue implements Serializable {
        public int id;
        public String name;
    }
}
