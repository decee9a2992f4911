/*
 * The field is a boxed Boolean, so a missing value stays null rather than false.
 */
package com.ls.jdjz.bean;

/**
 * E-series do-not-disturb switch (D500 dp 122).
 */
public class ESeriesDisturbSwitchBean {
    public Boolean disturbSwitch;

    public ESeriesDisturbSwitchBean(Boolean disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }
}
