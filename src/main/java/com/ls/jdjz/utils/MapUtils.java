/*
 * Stateless helpers for the map screens: unit conversions, fault decoding, rotated rectangle
 * corners, screen-map conversion and a line walk over room cells.
 */
package com.ls.jdjz.utils;

import android.graphics.PointF;

import java.util.List;

/**
 * Geometry for the map views. Map cells are drawn multiple px wide with y growing upwards, so map
 * point (x, y) is at screen (x * multiple, (mapHeight - y) * multiple).
 */
public class MapUtils {

    public static double getDeg(double radian) {
        return Math.toDegrees(radian);
    }

    public static double getRadian(double degree) {
        return Math.toRadians(degree);
    }

    /**
     * A hex text as a number, e.g. "00ff" gives 255.
     */
    public static int hexToDecimal(String hex) {
        // Surrounding spaces are trimmed; a value above 7fffffff or a non-hex character throws
        // NumberFormatException.
        return Integer.parseInt(hex.trim(), 16);
    }

    /**
     * The laser robot reports its faults as a bit field; this is the number of the lowest fault
     * set, bit 0 being fault 1, e.g. 4 gives 3. No fault gives 0.
     */
    public static int getFault(int fault) {
        // E.g. 6 has bits 1 and 2 set, so it gives 2; higher faults are not reported.
        return fault == 0 ? 0 : Integer.numberOfTrailingZeros(fault) + 1;
    }

    /**
     * Corners of a width x height rectangle centred on center and turned by degree clockwise (as
     * View.setRotation turns), in the order left-top, right-top, right-bottom, left-bottom.
     */
    public static PointF[] getRotatePositionList(float width, float height, PointF center, float degree) {
        float halfW = width / 2;
        float halfH = height / 2;
        // Corner offsets from the centre in screen axes, y pointing down.
        float[][] corners = {{-halfW, -halfH}, {halfW, -halfH}, {halfW, halfH}, {-halfW, halfH}};
        double rad = getRadian(degree);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        PointF[] points = new PointF[4];
        for (int i = 0; i < 4; i++) {
            float x = corners[i][0];
            float y = corners[i][1];
            // Standard rotation of each offset, e.g. at 90 degrees left-top (-w/2, -h/2) moves to
            // (center.x + h/2, center.y - w/2).
            points[i] = new PointF((float) (center.x + x * cos - y * sin), (float) (center.y + x * sin + y * cos));
        }
        return points;
    }

    public static PointF screenToMapPoint(float x, float y, int mapWidth, int mapHeight, float multiple) {
        // Inverse of mapToScreenPoint: with multiple 2 and mapHeight 100, screen (10, 40) gives
        // map (5, 80), and mapToScreenPoint turns that back into (10, 40).
        return new PointF(x / multiple, mapHeight - y / multiple);
    }

    public static PointF mapToScreenPoint(float x, float y, int mapWidth, int mapHeight, float multiple) {
        return new PointF(x * multiple, (mapHeight - y) * multiple);
    }

    /**
     * Where the line from start to end (map points) runs over cells of room selectArea: the first
     * and the last such cell met going from start to end. allList holds a room value per cell, row
     * after row (index y * mapWidth + x). Null when the line meets no cell of the room.
     */
    public static PointF[] getEndPoints(List<Integer> allList, int selectArea, PointF start, PointF end, int mapWidth, int mapHeight) {
        if (allList == null || mapWidth <= 0 || mapHeight <= 0) {
            return null;
        }
        // Steps match the longer axis span rounded up, so each sample moves at most one cell, e.g.
        // from (0, 0) to (3.5, 1) takes 4 steps.
        int steps = (int) Math.ceil(Math.max(Math.abs(end.x - start.x), Math.abs(end.y - start.y)));
        PointF first = null;
        PointF last = null;
        for (int i = 0; i <= steps; i++) {
            float t = steps == 0 ? 0 : (float) i / steps;
            int x = Math.round(start.x + (end.x - start.x) * t);
            int y = Math.round(start.y + (end.y - start.y) * t);
            // Samples off the map are skipped, so the line may start or end outside it.
            if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight) {
                continue;
            }
            int index = y * mapWidth + x;
            // The size check covers a list shorter than width x height.
            if (index < allList.size() && allList.get(index) != null && allList.get(index) == selectArea) {
                if (first == null) {
                    first = new PointF(x, y);
                }
                // Overwritten on every hit, so it ends as the last cell met; cells between first
                // and last need not all be in the room.
                last = new PointF(x, y);
            }
        }
        return first == null ? null : new PointF[]{first, last};
    }
}
