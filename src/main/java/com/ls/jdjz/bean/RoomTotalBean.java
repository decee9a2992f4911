/*
 * Callers add each cell to count, totalX and totalY. The centre is totalX / count and totalY /
 * count, so count must be non-zero first. Example: cells at x 2, 4 and 6 give totalX 12 and a
 * centre x of 4.
 */
package com.ls.jdjz.bean;

/**
 * Running sums of one room's cell coordinates, for its centre.
 */
public class RoomTotalBean {
    private int count;
    private int totalX;
    private int totalY;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalX() {
        return totalX;
    }

    public void setTotalX(int totalX) {
        this.totalX = totalX;
    }

    public int getTotalY() {
        return totalY;
    }

    public void setTotalY(int totalY) {
        this.totalY = totalY;
    }
}
