/*
 * Public fields with no accessors let fastjson fill them directly.
 */
package com.ls.jdjz.bean;

import java.util.List;

/**
 * One chunk of the cleaning path (dp 123 reply or sweeper channel), read with fastjson. The
 * chunk holds pointCounts points from startPos on, out of totalPoints, each point [x, y].
 */
public class PathBean {
    public Data data;

    public static class Data {
        public int pathID;
        public int startPos;
        public int pointCounts;
        public int totalPoints;
        /**
         * One inner list per point of this chunk, with x at index 0 and y at index 1.
         */
        public List<List<Integer>> posArray;
    }
}
