/*
 * Wraps an area value and supplies the parser for the D500 form.
 */
package com.ls.jdjz.bean;

/**
 * Cleaned area of the current run in square metres, posted by CommandUtils.parseCommand.
 */
public class CleanArea {
    private float area;

    public CleanArea(float area) {
        this.area = area;
    }

    public float getArea() {
        return area;
    }

    /**
     * Reads a D500 area dp value, which the robot reports in whole square metres (no /10 as on
     * the other models). A missing value reads as 0.
     */
    public static float cleanArea(Object value) {
        if (value == null) {
            return 0;
        }
        // Goes through text, so Integer, Double or String values all parse. For example, 12 gives
        // 12.0, and non-numeric text throws NumberFormatException.
        return Float.parseFloat(String.valueOf(value));
    }
}
