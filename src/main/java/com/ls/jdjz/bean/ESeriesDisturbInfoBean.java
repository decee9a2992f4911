/*
 * Example: "1,79200,25200" is switched on from 22:00 (22*3600 seconds) to 07:00 (7*3600 seconds).
 */
package com.ls.jdjz.bean;

/**
 * E-series do-not-disturb info (D500 dp 123), text "switch,startSec,endSec".
 */
public class ESeriesDisturbInfoBean {
    public String disturbInfo;

    public ESeriesDisturbInfoBean(String disturbInfo) {
        this.disturbInfo = disturbInfo;
    }
}
