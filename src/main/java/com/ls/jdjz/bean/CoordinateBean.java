/*
 * Value type for one map cell, compared by position and content so that a set holds each cell only
 * once.
 */
package com.ls.jdjz.bean;

import java.util.Objects;

/**
 * One map cell: E-series frames give a type (0 robot, 1 wall, 2 floor), laser maps a zone value
 * as text. Equal cells collapse in the map views' hash sets.
 */
public class CoordinateBean {
    /**
     * x and y have setters, so a cell held in a HashSet must not be moved: its hash would change
     * and the set could no longer find it.
     */
    private int x;
    private int y;
    private int type;
    private String zoneType;

    public CoordinateBean() {
    }

    public CoordinateBean(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public CoordinateBean(int x, int y, String zoneType) {
        this.x = x;
        this.y = y;
        this.zoneType = zoneType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getZoneType() {
        return zoneType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CoordinateBean)) return false;
        CoordinateBean that = (CoordinateBean) o;
        // All four fields count. For example, (3,4,1) and (3,4,2) are different cells, so one
        // position can appear twice in a set when its types differ.
        return x == that.x && y == that.y && type == that.type && Objects.equals(zoneType, that.zoneType);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal cells land in the same bucket.
        return Objects.hash(x, y, type, zoneType);
    }
}
