/*
 * Stores the level as text so both models' formats fit, whether numeric like "2" or words like
 * "mid".
 */
package com.ls.jdjz.bean;

/**
 * Water level as reported (e.g. "2" on D900, "low"/"mid"/"high" on the laser robot).
 */
public class WaterStatusBean {
    private String waterStatus;

    public WaterStatusBean(String waterStatus) {
        this.waterStatus = waterStatus;
    }

    public String getWaterStatus() {
        return waterStatus;
    }
}
