/*
 * Public fields allow direct Gson access, and Serializable lets a zone list travel inside
 * RoomBean.
 */
package com.ls.jdjz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One zone drawn on the laser map (clean zone, no-go zone, or spot with mode "point"), in map
 * units: points are the corners as [x, y].
 */
public class ZoneCleanBean implements Serializable {
    public String name;
    public String mode;
    public List<List<Integer>> points;
}
