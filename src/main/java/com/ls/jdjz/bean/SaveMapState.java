/*
 * Keeps the dp 147 text unchanged; the value "new" is the one that asks for saving.
 */
package com.ls.jdjz.bean;

/**
 * New-map save state of the laser robot, dp 147 ("new" asks the app to offer saving the map).
 */
public class SaveMapState {
    private String state;

    public SaveMapState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
